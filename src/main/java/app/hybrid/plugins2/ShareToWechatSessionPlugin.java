/*
 * Bridges "shareToWechatSession" to ShareManager.shareWebpageToWeChatByUrl with false as the last
 * argument, and answers the page from a RefreshResult event. handle fills the share fields from
 * the payload and may set the static ShareSdkWXEntryActivity.showToast flag. It stamps the static
 * ShareManager.sentinel and startTime with one timestamp before starting the share. onEvent
 * replies only while the two still match, so whichever plugin started the most recent share is the
 * one that answers. The listener is added in onCreate and removed in clearPending.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareToWechatSession", version = 2)
public class ShareToWechatSessionPlugin extends JsPlugin2 implements EventCenter.RefreshListener{

    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToWechatSession";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removeStatusListener(this);
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject json = new JSONObject(data);
            title = JsonUtils.getStringOrEmpty(json, "title");
            content = JsonUtils.getStringOrEmpty(json, "content");
            url = JsonUtils.getStringOrEmpty(json, "url");
            iconLink = JsonUtils.getStringOrEmpty(json, "iconLink");

            if (json.has("showToast")) {
                // Static flag, untouched when the key is missing, so a value from an earlier call
                // persists; a non-boolean value throws and is answered as -7.
                ShareSdkWXEntryActivity.showToast = json.getBoolean("showToast");
            }

            // Set before the share call so that a result raised during it already matches.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().shareWebpageToWeChatByUrl(host.getActivity(), title, content, url, iconLink, false);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResult(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
        }

        // Always true; bad JSON is answered as a parameter error.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addStatusListener(this);
    }

    @Override
    public void onEvent(RefreshResult result) {
        if (ShareManager.sentinel != startTime) return;

        // Every matching event is answered, whatever its code; describeCode turns the code into
        // the message.
        String errorMsg = ResultCodes.describeCode(result.code);
        String r = JsResponses.buildResponse(result.code, errorMsg);
        callback.sendResult(r);

    }
}
