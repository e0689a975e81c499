/*
 * Reads a boolean "lock" from the request and sends it to the native host to lock or unlock web
 * view scrolling, then answers code 0. A missing key unlocks, since it defaults to false.
 */
package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "setWebViewScrollLock", version = 1)
public class SetWebViewScrollLockPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "setWebViewScrollLock";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            boolean lock = jsonObject.has("lock") ? jsonObject.getBoolean("lock") : false;
            host.invokeNative("message_hybrid_set_webview_scrolllock", lock);
            callback.respond(JsResponses.buildResponse(0, "success"));
        } catch (JSONException e) {
            HybridConfig.error("setWebViewScrollLock", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }

        return true;
    }

}
