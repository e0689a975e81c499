/*
 * Opens the WeChat app by its package id from a JavaScript call, posting the launch to the main
 * thread. It answers code 0 success, or code 1 failed with a toast when the launch throws.
 * WechatServicePlugin and WechatSubscriptionPlugin reuse this behavior.
 */
package open.plugins;

import android.content.Intent;
import android.widget.Toast;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

@JsPlugin(name = "openWechat", version = 1)
public class WechatPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openWechat";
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
                    //打开微信
                    Intent intent = host.getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                    host.getActivity().startActivity(intent);
                    // Success is reported once startActivity returns without throwing; the app's
                    // own startup result is not observed.
                    callback.respond(JsResponses.buildResponse(0, "success"));
                } catch (Exception e) {
                    Toast.makeText(host.getActivity(), "打开微信失败", Toast.LENGTH_SHORT).show();
                    callback.respond(JsResponses.buildResponse(1, "failed"));
                }
            }
        });
        return true;
    }

}
