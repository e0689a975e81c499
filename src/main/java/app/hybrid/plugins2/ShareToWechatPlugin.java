/*
 * Bridges "shareToWechat" to ShareManager.showFirstShareDialog and reports the outcome through
 * dispatchResult. handle copies the payload into the share fields and optionally sets the static
 * ShareSdkWXEntryActivity.showToast flag. It then stamps the static ShareManager.sentinel and
 * startTime with the same time and opens the dialog. Listeners added in onCreate and removed in
 * clearPending answer later: a RefreshResult is forwarded with its own code, and any BaseEvent
 * becomes code -3. Each does so only while this plugin's stamp is still the sentinel.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.event.BaseEvent;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.bridge2.JsResponses;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareToWechat", version = 2)
public class ShareToWechatPlugin extends JsPlugin2 implements EventCenter.RefreshListener,
        EventCenter.BaseEventListener
{

    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToWechat";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removeStatusListener(this);
        EventCenter.getInstance().removeBaseListener(this);
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject json = new JSONObject(data);
            title = JsonUtils.getStringOrEmpty(json, "title");
            content = JsonUtils.getStringOrEmpty(json, "content");
            url = JsonUtils.getStringOrEmpty(json, "url");
            iconLink = JsonUtils.getStringOrEmpty(json, "iconLink");

            // showToast is static and left unchanged when the key is absent, so a value set by one
            // call carries over to later shares. A non-boolean value throws JSONException, which
            // is answered as -7 before any share starts.
            if (json.has("showToast")) {
                ShareSdkWXEntryActivity.showToast = json.getBoolean("showToast");
            }

            // Stamped before the dialog is shown so that events raised during it already match.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().showFirstShareDialog(host.getActivity(), title, content, url, iconLink);

        } catch (JSONException e) {
            e.printStackTrace();
            ResultInfo info = new ResultInfo();
            info.code = -7;
            dispatchResult(info);
        }

        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addStatusListener(this);
        EventCenter.getInstance().addBaseListener(this);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // The event's contents are not read; its arrival alone is reported as -3.
        if (ShareManager.sentinel != startTime) return;
        ResultInfo info = new ResultInfo();
        info.code = -3;
        dispatchResult(info);
    }

    /**
     * Only info.code is used; describeCode supplies the message text for buildResponse.
     */
    public final void dispatchResult(ResultInfo info) {
        String errorMsg = ResultCodes.describeCode(info.code);
        String result = JsResponses.buildResponse(info.code, errorMsg);
        callback.sendResult(result);
    }

    @Override
    public void onEvent(RefreshResult result) {
        if (ShareManager.sentinel != startTime) return;
        // RefreshResult is handed over as a ResultInfo, so its code becomes the reply code.
        dispatchResult(result);
    }

}
