/*
 * Forwards the raw request JSON to the native host to reset the navigation bar style. It responds
 * code 0 "success" at once, because the host call returns nothing that is checked.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51ResetNavigationBarStyle", version = 1)
public class ResetNavigationBarStylePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51ResetNavigationBarStyle";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_reset_navigationbar_style", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

}
