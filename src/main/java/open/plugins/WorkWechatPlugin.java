/*
 * Opens the enterprise WeChat app from JavaScript. On the main thread it creates the WeWork API,
 * registers it with the auth scheme from SdkInitializer's config, and opens the app if it is
 * installed. The page gets true on launch and code -1 with its ResultCodes description when the
 * app is absent. If any call throws, it shows a toast and answers false.
 */
package open.plugins;

import android.widget.Toast;

import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.config2.SdkInitializer;
import app.event.ResultCodes;

/**
 * 打开企业微信
 */
@JsPlugin(name = "u51OpenWorkWechat", version = 1)
public class WorkWechatPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51OpenWorkWechat";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    IWWAPI api = WWAPIFactory.createWWAPI(host.getActivity());
                    // Registration runs before the install check, so a failure here also ends in
                    // the toast-and-false branch.
                    api.registerApp(SdkInitializer.getConfig().getWeWorkAuthScheme());

                    if (api.isWWAppInstalled()) {
                        api.openWWApp();

                        callback.respondResult(true);
                        return;
                    }
                    callback.respond(JsResponses.buildResponse(-1, ResultCodes.describeCode(-1)));
                } catch (Exception e) {
                    Toast.makeText(host.getActivity(), "打开企业微信失败", Toast.LENGTH_SHORT).show();
                    callback.respondResult(false);
                }
            }
        });
        return true;
    }

}
