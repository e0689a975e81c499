/*
 * Deprecated shard2sms plugin that behaves like SendSmsPlugin under another name; init2 and handle
 * only delegate to the parent, so changes there apply here too.
 */
package app.hybrid.plugins2;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsWebView;

/**
 * File describe: 短信方式 分享, form sendSms
 */
@JsPlugin(name = "shard2sms", version = 1)
@Deprecated
public class ShareToSmsPlugin extends SendSmsPlugin {

    @Override
    public String getPluginName() {
        return "shard2sms";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        super.init2(host, webView);
    }

    @Override
    public boolean handle(String params) {
        return super.handle(params);
    }
}
