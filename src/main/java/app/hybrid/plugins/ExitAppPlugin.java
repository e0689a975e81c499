/*
 * Passes the page's exit request to the host. ExitUtil.parseExitParams turns the raw params into
 * an extra, which is sent as the message_hybrid_exit_app native message. The page is then answered
 * code 0 success.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.ExitUtil;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 退出app
 */
@JsPlugin(name = "exitApp", version = 1)
public class ExitAppPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "exitApp";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        String extra = ExitUtil.parseExitParams(params);
        host.invokeNative("message_hybrid_exit_app", extra);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

}
