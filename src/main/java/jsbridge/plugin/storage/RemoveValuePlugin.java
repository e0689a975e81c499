/*
 * Handles the u51RemoveValue bridge call by deleting a key from both the hybrid cache and
 * encrypted storage for the requested userMode, then replying with a status.
 */
package jsbridge.plugin.storage;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.EncryptedStorageUtil;
import com.u51.android.jsbridgeweb.util.HybridCacheUtil;
import com.u51.android.jsbridgeweb.util.LogUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import org.json.JSONObject;

@JsPlugin(name = "u51RemoveValue", version = 2)
public class RemoveValuePlugin extends JsPlugin2
{
    @Override
    public String getPluginName() {
        return "u51RemoveValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
    }

    @Override
    public boolean handle(String msg)
    {
        String key = "";

        int userMode;

        try
        {
            JSONObject jsonObject = new JSONObject(msg);
            key = JsonUtil.getString(jsonObject, "key", "");

            userMode = JsonUtil.getInt(jsonObject, "userMode", 1);

            // An empty key replies with code 1, and this is the only path on which handle returns
            // false.
            if (TextUtils.isEmpty(key))
            {
                callback.respond(JsResponses.buildResponse(1, "\u53c2\u6570key\u4e0d\u80fd\u4e3a\u7a7a"));
                return false;
            }

            // Both stores are cleared, while SaveValuePlugin writes only encrypted storage; the
            // cache removal takes no userMode.
            HybridCacheUtil.removeHybridCache(host.getActivity(), key);
            EncryptedStorageUtil.removeEncryptedStorage(host.getActivity(), key, userMode);
            callback.respondStatus(true);
            return true;
        }
        catch (Exception e)
        {
            // Any exception, malformed JSON included, is logged and answered with a false status,
            // and handle then returns true.
            LogUtils.error("U51RemoveValuePlugin", Log.getStackTraceString(e));
        }
        callback.respondStatus(false);
        return true;
    }
}
