/*
 * Exposes WechatPlugin's WeChat-opening behavior under a separate JavaScript name. init2 and
 * handle only delegate to the parent, so getPluginName is the only difference.
 */
package open.plugins;

import app.bridge2.JsHost;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

/**
 * 打开微信客服服务，目前仅实现为打开微信功能.
 *
 */
@JsPlugin(name = "openWechatService", version = 1)
@Deprecated
public class WechatServicePlugin extends WechatPlugin {

    @Override
    public String getPluginName() {
        return "openWechatService";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {
        super.init2(context, webView);
    }

    @Override
    public boolean handle(String params) {
        return super.handle(params);
    }

}
