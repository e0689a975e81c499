/*
 * JavaScript plugin that reads the hybrid-cache string stored under "key", using the host activity
 * as context, and replies with code 0, "success" and that string under "value", or with a false
 * result when the arguments cannot be read.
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

@JsPlugin(name = "getKeyValue", version = 1)
@Deprecated
public class GetKeyValuePlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "getKeyValue";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String arguments) {
        try {
            // Parsing errors and a missing "key" throw JSONException, answered below as a failure.
            JSONObject jsonObject = new JSONObject(arguments);
            String key = jsonObject.getString("key");
            // host and callback come from JsPlugin2, since this class declares neither and init2
            // keeps nothing.
            String value = HybridCacheUtil.getHybridCache(host.getActivity(), key);

            String result = JsResponses.buildResponseWithValue(0, "success", "value", value);

            callback.sendResult(result);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(false);
        }

        // True is returned on success and on failure, so the call always counts as handled and the
        // outcome reaches the page only through callback.
        return true;
    }
}
