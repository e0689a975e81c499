/*
 * Tells the native host to show the top navigation bar and answers success.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 更改顶部导航条的是否显示。
 * <dl>
 * <dt>插件名</dt>
 * <dd>showNavigationBar</dd>
 * </dl>
 */
@JsPlugin(name = "showNavigationBar", version = 1)
public class ShowNavigationBarPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "showNavigationBar";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * The request body is ignored and the flag is fixed at true, so this plugin can only show the
     * bar, never hide it.
     */
    @Override public boolean handle(String s) {
        host.invokeNative("message_hybrid_show_navigationbar", true);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
