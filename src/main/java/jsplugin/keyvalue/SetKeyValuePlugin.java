/*
 * JavaScript plugin that stores the string "value" under "key" in the hybrid cache, using the host
 * activity as context, and replies with code 0 and "success", or with a false result when the
 * arguments cannot be read.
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

@JsPlugin(name = "setKeyValue", version = 1)
@Deprecated
public class SetKeyValuePlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "setKeyValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String arguments) {
        try {
            // Both "key" and "value" are required. If either is missing, the catch below answers
            // a failure.
            JSONObject jsonObject = new JSONObject(arguments);
            String key = jsonObject.getString("key");
            String value = jsonObject.getString("value");

            // The cache write happens only after both fields have parsed, so a failed request
            // leaves any stored entry unchanged.
            HybridCacheUtil.putHybridCache(host.getActivity(), key, value);

            String result = JsResponses.buildResponse(0, "success");

            callback.sendResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(false);
        }

        // True on every path, so the page learns whether the write happened only through callback.
        return true;
    }
}
