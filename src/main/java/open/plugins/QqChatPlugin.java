/*
 * Opens a QQ chat from JavaScript. On the main thread it reads the QQ field from the JSON params
 * and falls back to a fixed number when that field is missing, empty or unparsable. It hands the
 * number to AppLauncher.launchQq and replies code 0 success or code 1 failed.
 */
package open.plugins;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.util.AppLauncher;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

/**
 * QQ聊天插件
 */
@JsPlugin(name = "openQQChat", version = 1)
public class QqChatPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openQQChat";
    }

    @Override
    public void init2(final JsHost context, JsWebView webView) {

    }

    @Override
    public boolean handle(final String params) {
        this.mainHandler.post(new Runnable() {

            @Override
            public void run() {
                String qqNumber = "";
                // Malformed JSON or a missing QQ key throws here, leaving qqNumber empty so the
                // default below applies. For example, params {} launches with the fallback number.
                try {
                    JSONObject jsonParams = new JSONObject(params);
                    qqNumber = jsonParams.getString("QQ");
                } catch (Exception e) {
                    // ignore if failed.
                }
                if (TextUtils.isEmpty(qqNumber)) {
                    // 默认qq号码.
                    qqNumber = "100000000";
                }
                boolean result = AppLauncher.launchQq(host.getActivity(), qqNumber);

                if (result) {
                    callback.respond(JsResponses.buildResponse(0, "success"));
                    return;
                }

                callback.respond(JsResponses.buildResponse(1, "failed"));
                return;
            }
        });
        return true;
    }

}
