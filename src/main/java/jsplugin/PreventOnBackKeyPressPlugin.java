/*
 * Lets page script answer a back press. When the JSON argument has "prevent" set to false, the
 * host runs the default web view go-back with the "id" from the same JSON. "prevent" true does
 * nothing. init2 stores nothing, so the inherited host and callback fields are used as the base
 * class left them.
 */
package jsplugin;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@JsPlugin(name = "preventOnBackKeyPress", version = 1)
public class PreventOnBackKeyPressPlugin extends JsPlugin2 {
    @Override
    public void init2(JsHost host, JsWebView webView) {
    }

    @Override
    public String getPluginName() {
        return "preventOnBackKeyPress";
    }

    @Override
    public boolean handle(String args) {
        try {
            JSONObject json = new JSONObject(args);
            if (json.has("prevent")) {
                // "id" is read whenever "prevent" is present. A missing id throws, and the call
                // reports false.
                String id = json.getString("id");
                if (!json.getBoolean("prevent")) {
                    host.invokeNative("message_hybrid_exec_webview_goback_default", id);
                }
            }
            // Reports true even when "prevent" is absent and nothing was done.
            callback.respondResult(true);
        } catch (Exception ex) {
            HybridConfig.log("error", Log.getStackTraceString(ex));
            callback.respondResult(false);
        }
        return true;
    }
}
