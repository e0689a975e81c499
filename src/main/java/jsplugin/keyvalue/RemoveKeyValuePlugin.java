/*
 * JavaScript plugin that deletes the hybrid-cache entry named by "key", using the host activity as
 * context, and replies with code 0 and "success", or with a false result when the arguments cannot
 * be read.
 */
package jsplugin.keyvalue;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridCacheUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "removeKeyValue", version = 1)
@Deprecated
public class RemoveKeyValuePlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "removeKeyValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String arguments) {
        try {
            // A missing "key" or malformed arguments are answered as a failure in the catch below.
            JSONObject jsonObject = new JSONObject(arguments);
            String key = jsonObject.getString("key");
            HybridCacheUtil.removeHybridCache(host.getActivity(), key);

            // The reply carries only code and message, and it is sent whenever "key" parses,
            // because no result of the removal is read.
            String result = JsResponses.buildResponse(0, "success");

            callback.sendResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(false);
        }

        // True on every path, so failures are visible to the page only through the false result
        // sent by callback.
        return true;
    }
}
