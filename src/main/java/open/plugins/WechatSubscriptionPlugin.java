/*
 * Registers another JavaScript name for WechatPlugin's launch logic. getPluginName returns its own
 * name, while init2 and handle pass straight through to the parent.
 */
package open.plugins;

import app.bridge2.JsHost;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

/**
 * 打开微信公众号插件.
 *
 */
@JsPlugin(name = "openWechatSubscription", version = 1)
@Deprecated
public class WechatSubscriptionPlugin extends WechatPlugin {

    @Override
    public String getPluginName() {
        return "openWechatSubscription";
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
