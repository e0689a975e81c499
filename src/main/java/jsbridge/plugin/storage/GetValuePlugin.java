/*
 * Handles the u51GetValue bridge call. It parses key, decrypt flag and userMode from the JSON
 * message and reads the value through a chain of fallbacks, then replies through the callback. Bad
 * input gets code 1 and a storage exception gets code 2.
 */
package jsbridge.plugin.storage;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.EncryptedStorageUtil;
import com.u51.android.jsbridgeweb.util.HybridCacheUtil;
import com.u51.android.jsbridgeweb.util.LogUtils;

import java.util.HashMap;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51GetValue", version = 2)
public class GetValuePlugin extends JsPlugin2 {
    @Override
    public String getPluginName()
    {
        return "u51GetValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) { }

    @Override
    public boolean handle(String msg)
    {
        String key = "";

        boolean isEncrypt;
        int userMode;

        try
        {
            JSONObject jsonObject = new JSONObject(msg);

            key = JsonUtil.getString(jsonObject, "key", "");

            // The message's "decrypt" flag is passed as the encryption flag to each storage read.
            isEncrypt = JsonUtil.getBoolean(jsonObject, "decrypt", false);

            // 1 is passed as the default mode; mode 0 serves as a second try below.
            userMode = JsonUtil.getInt(jsonObject, "userMode", 1);
        }
        catch (JSONException e)
        {
            // Malformed JSON, and an empty key below, each reply with code 1 and make handle
            // return false.
            callback.respond(JsResponses.buildResponse(1, "JSON\u683c\u5f0f\u6709\u8bef"));
            return false;
        }

        if (TextUtils.isEmpty(key))
        {
            callback.respond(JsResponses.buildResponse(1, "\u53c2\u6570key\u4e0d\u80fd\u4e3a\u7a7a"));
            return false;
        }

        String storageValue;

        // For key k with userMode 1, the chain is encrypted storage in mode 1, then mode 0 if that
        // is empty, then the hybrid cache; the cache result is sent as it is, even when empty.
        try {
            // 按指定的userMode读取
            storageValue = EncryptedStorageUtil.getEncryptedStorage(host.getActivity(), key, isEncrypt, userMode);

            // 无值时改用userMode 0再读取一次
            if(TextUtils.isEmpty(storageValue)){
                storageValue = EncryptedStorageUtil.getEncryptedStorage(host.getActivity(), key, isEncrypt, 0);
            }
        } catch (Exception e) {
            // A storage exception replies with code 2 without trying the hybrid cache.
            callback.respond(JsResponses.buildResponse(2, "value\u89e3\u5bc6\u5f02\u5e38"));
            return false;
        }

        String result;
        if (TextUtils.isEmpty(storageValue))
        {
            result = HybridCacheUtil.getHybridCache(host.getActivity(), key);
        }
        else
        {
            result = storageValue;
        }

        sendResult(result);
        return true;
    }

    /**
     * Sends a code 0 response carrying the value twice: as a top-level "value" entry and as
     * {"value": ...} under "Result"; if building the JSON throws, only a false status is sent.
     */
    public final void sendResult(String value)
    {
        try
        {
            final JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", value);

            HashMap<String, Object> map = new HashMap<>();
            map.put("value", value);
            map.put("Result", jsonObject);
            String result = JsResponses.buildResponseWithMap(0, "success", map);
            callback.respond(result);
        }
        catch (JSONException e)
        {
            LogUtils.error("U51GetValuePlugin", Log.getStackTraceString(e));
            this.callback.respondStatus(false);
        }
    }
}
