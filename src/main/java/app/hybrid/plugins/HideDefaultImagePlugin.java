/*
 * Forwards the hideDefaultImage call to the host as message_hybrid_hide_default_image with the
 * argument true, then replies with code 0 and success; the page parameters are never read.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 隐藏图片
 */
@JsPlugin(name = "hideDefaultImage", version = 1)
@Deprecated
public class HideDefaultImagePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "hideDefaultImage";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        // The reply is sent right after invokeNative without looking at its return value.
        host.invokeNative("message_hybrid_hide_default_image", true);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
