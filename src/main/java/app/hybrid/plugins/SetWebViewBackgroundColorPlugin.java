/*
 * Forwards the raw request JSON to the native host to set the web view background colour and
 * always answers code 0 "success". The JSON is parsed first, but any parse error is only logged.
 */
package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

@JsPlugin(name = "setWebViewBackgroundColor", version = 1)
public class SetWebViewBackgroundColorPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "setWebViewBackgroundColor";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {

        // Each key is read only when present, so absent keys throw nothing; a wrong type, such as
        // a non-numeric alpha, throws and is logged.
        try {
            JSONObject jsonObject = new JSONObject(json);
            if (jsonObject.has("color")) {
                String color = jsonObject.getString("color");
            }
            if (jsonObject.has("alpha")) {
                double alpha = jsonObject.getDouble("alpha");
            }
            if (jsonObject.has("isBackgroudDark")) {
                boolean isBackgroudDark = jsonObject.getBoolean("isBackgroudDark");
            }
        } catch (Exception e) {
            HybridConfig.error("setWebViewBackgroundColor", Log.getStackTraceString(e));
        }
        // Runs after the try block, so even malformed JSON reaches the host and the page still
        // gets success.
        host.invokeNative("message_hybrid_set_webview_background_color", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

}
