/*
 * Asks the host to show a loading indicator by sending the message_hybrid_show_loading native
 * message with no payload. It ignores params and answers the page code 0 success right away.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 显示加载框
 */
@JsPlugin(name = "u51ShowLoading", version = 1)
public class ShowLoadingPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51ShowLoading";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        host.invokeNative("message_hybrid_show_loading", null);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

}
