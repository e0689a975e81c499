/*
 * Asks the native host to make the top navigation bar background transparent and answers success.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

/**
 * 设置顶部导航条背景为透明。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51SetNavigationBarBgTransparent</dd>
 * </dl>
 */
@JsPlugin(name = "u51SetNavigationBarBgTransparent", version = 1)
public class SetNavigationBarBgTransparentPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationBarBgTransparent";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * The request body is ignored and the native message carries a null argument. Success is
     * reported without any check of what the host did.
     */
    @Override public boolean handle(String s) {
        host.invokeNative("message_hybrid_set_navigationbar_bg_transparent", null);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
}
