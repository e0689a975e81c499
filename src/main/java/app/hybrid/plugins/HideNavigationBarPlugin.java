/*
 * Forwards the hideNavigationBar call to the host as message_hybrid_hide_navigationbar with the
 * argument true, then replies with code 0 and success; the page parameters are never read.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * webview内隐藏导航栏
 */
@JsPlugin(name = "hideNavigationBar", version = 1)
@Deprecated
public class HideNavigationBarPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "hideNavigationBar";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        // The reply does not depend on what invokeNative returns.
        host.invokeNative("message_hybrid_hide_navigationbar", true);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
