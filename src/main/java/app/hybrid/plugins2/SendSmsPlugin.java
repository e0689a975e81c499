/*
 * Deprecated JS bridge plugin that builds SMS text from body and txt and passes it, with the
 * number from tel, to ShareManager.sendSms, replying at once instead of waiting for an event.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.share.ShareManager;
import app.util.JsonUtils;

/**
 * File describe: 短信方式 分享
 */
@JsPlugin(name = "sendSms", version = 1)
@Deprecated
public class SendSmsPlugin extends JsPlugin2 {
    public String phoneNumber = "";
    public String body = "";
    public String text = "";
    public long lastEventTime = 0;

    @Override
    public String getPluginName() {
        return "sendSms";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // no-op
    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            phoneNumber = JsonUtils.getStringOrEmpty(jsonObject, "tel");
            body = JsonUtils.getStringOrEmpty(jsonObject, "body");
            text = JsonUtils.getStringOrEmpty(jsonObject, "txt");
            // No listener here reads lastEventTime, but writing the shared sentinel makes plugins
            // still waiting on an earlier share ignore their events.
            lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
            // txt is appended after a space only when non-empty: body "Hi" and txt "go" give "Hi
            // go", while an empty txt gives just "Hi".
            String content = TextUtils.isEmpty(text) ? body : body + " " + text;
            ShareManager.getInstance().sendSms(host.getActivity(), content, phoneNumber);
            // Success is reported as soon as sendSms returns.
            String result = JsResponses.buildResponse(0, "success");
            callback.respond(result);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
            // Unparseable params are answered with code 1 and "failed".
            String result = JsResponses.buildResponse(1, "failed");
            callback.respond(result);
        }
        return true;
    }
}
