/*
 * Bridges "shareToQQZone" to ShareManager.shareQzone and answers the page from a status event.
 * handle reads the payload into the share fields, writes one timestamp to both the static
 * ShareManager.sentinel and startTime, then starts the share. onEvent replies only while those two
 * values still match, so a newer share from any plugin silences this one. The listener comes from
 * onCreate and is removed by clearPending.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.EventCenter;
import app.event.ResultCodes;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareToQQZone", version = 2)
public class ShareToQzonePlugin extends JsPlugin2 implements EventCenter.StatusListener {

    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToQQZone";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removePlainListener(this);
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject json = new JSONObject(data);
            title = JsonUtils.getStringOrEmpty(json, "title");
            content = JsonUtils.getStringOrEmpty(json, "content");
            url = JsonUtils.getStringOrEmpty(json, "url");
            iconLink = JsonUtils.getStringOrEmpty(json, "iconLink");

            // Written before shareQzone so that results raised during the call already match this
            // plugin.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().shareQzone(host.getActivity(),title,content,url,iconLink);
        } catch (JSONException e) {
            e.printStackTrace();
            // No share is started when parsing fails; the page gets code -7 straight away.
            callback.sendResult(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
        }
        // Parse failures are answered as a parameter error.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
    }

    @Override
    public void onEvent(StatusResult result) {
        if (ShareManager.sentinel != startTime) return;

        // Only status 2 is answered; no reply is sent for events with any other status, including
        // 1.
        if (result.status == 2) {
            String errorMsg = ResultCodes.describeCode(result.code);
            String r = JsResponses.buildResponse(result.code, errorMsg);
            callback.sendResult(r);
        }
    }
}
