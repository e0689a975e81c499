/*
 * Forwards the page's cache-clean request to the host as the
 * message_hybrid_clean_application_cache native message with no payload, then answers code 0
 * success.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 清除应用缓存
 */
@JsPlugin(name = "cleanApplicationCache", version = 1)
public class CleanApplicationCachePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "cleanApplicationCache";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        // The success response is sent as soon as invokeNative returns, whatever the host did with
        // the message; params are ignored.
        host.invokeNative("message_hybrid_clean_application_cache", null);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

    @Override
    public Object handleCall(String type, Object extra) {
        return super.handleCall(type, extra);
    }

}
