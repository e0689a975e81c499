/*
 * Forwards the u51HideLoading call to the host as message_hybrid_hide_loading and then replies
 * with code 0 and success; the page parameters are never read.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 隐藏loading视图
 */
@JsPlugin(name = "u51HideLoading", version = 1)
public class HideLoadingPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51HideLoading";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        // Unlike the image and navigation bar plugins, the message argument here is null rather
        // than true.
        host.invokeNative("message_hybrid_hide_loading", null);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
