/*
 * Opens the DingTalk app from a JavaScript call. On the main thread it builds the DingTalk share
 * API with the app key from SdkInitializer's config and launches the app if it is installed. It
 * answers the page through callback with true on launch, with code -1 and its ResultCodes text
 * when the app is absent, or with false after a toast when anything throws.
 */
package open.plugins;

import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.config2.SdkInitializer;
import app.event.ResultCodes;

/**
 * 打开钉钉
 */
@JsPlugin(name = "u51OpenDingTalk", version = 1)
public class DingTalkPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51OpenDingTalk";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        // The work is posted to mainHandler and handle returns true at once, so the answer reaches
        // JavaScript later through callback.
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    IDDShareApi api = DDShareApiFactory.createDDShareApi(host.getActivity(), SdkInitializer.getConfig().getDingTalkAppKey(), true);
                    if (api.isDDAppInstalled()) {
                        api.openDDApp(host.getActivity());

                        callback.respondResult(true);
                        return;
                    }
                    callback.respond(JsResponses.buildResponse(-1, ResultCodes.describeCode(-1)));
                } catch (Exception e) {
                    Toast.makeText(host.getActivity(), "打开钉钉失败", Toast.LENGTH_SHORT).show();
                    callback.respondResult(false);
                }
            }
        });
        return true;
    }

}
