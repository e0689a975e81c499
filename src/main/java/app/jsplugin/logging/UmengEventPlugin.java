/*
 * Handles the umengEvt JS call by sending an Umeng analytics event through MobclickAgent.onEvent,
 * using the host activity and an event id taken from the JS arguments.
 */
package app.jsplugin.logging;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "umengEvt", version = 1)
public class UmengEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "umengEvt";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // event_name is preferred. When it is absent or empty, key is required, and a missing
            // key throws, so the call is answered with code 1 "failed".
            String eventId = jsonObject.optString("event_name");
            if (TextUtils.isEmpty(eventId)) {
                eventId = jsonObject.getString("key");
            }

            MobclickAgent.onEvent(host.getActivity(), eventId);
            this.callback.respond(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            e.printStackTrace();
            this.callback.respond(JsResponses.buildResponse(1, "failed"));
        }

        return true;
    }
}
