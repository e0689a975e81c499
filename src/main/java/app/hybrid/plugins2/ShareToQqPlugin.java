/*
 * Bridges "shareToQQ" to ShareManager.showSecondShareDialog and reports back through one
 * dispatchResult helper. handle fills the share fields from the JSON payload, stamps the static
 * ShareManager.sentinel and startTime with the same millisecond value, then opens the dialog. Two
 * listeners, registered in onCreate and removed in clearPending, answer the page. Any BaseEvent
 * becomes code -3, and a StatusResult is forwarded with its own code. Both check the sentinel
 * first, so only the plugin that started the latest share replies.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.BaseEvent;
import app.event.EventCenter;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareToQQ", version = 2)
public class ShareToQqPlugin extends JsPlugin2 implements EventCenter.BaseEventListener, EventCenter.StatusListener {
    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToQQ";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removePlainListener(this);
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

            // Set before the dialog opens so that events raised while it is shown already match.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().showSecondShareDialog(host.getActivity(), title, content, url, iconLink);

        } catch (JSONException e) {
            e.printStackTrace();
            ResultInfo info = new ResultInfo();
            info.code = -7;
            // A parse error reaches the page as code -7 with describeCode's text, and the dialog
            // is never opened.
            dispatchResult(info);
        }
        // Always true: a malformed payload is answered as a parameter error.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
        EventCenter.getInstance().addBaseListener(this);
    }

    @Override
    public void onEvent(BaseEvent event) {
        // The BaseEvent's contents are not read; its arrival alone is reported as code -3.
        if (ShareManager.sentinel != startTime) return;
        ResultInfo info = new ResultInfo();
        info.code = -3;
        dispatchResult(info);
    }

    /**
     * Builds the page reply from info.code alone: describeCode supplies the message, and
     * buildResponse pairs the two before sendResult.
     */
    public final void dispatchResult(ResultInfo info) {
        String errorMsg = ResultCodes.describeCode(info.code);
        String result = JsResponses.buildResponse(info.code, errorMsg);
        callback.sendResult(result);
    }

    @Override
    public void onEvent(StatusResult result) {
        if (ShareManager.sentinel != startTime) return;
        // StatusResult is passed as a ResultInfo, so only its code reaches the page; its status
        // field is not checked here, unlike the QQ chat and Qzone plugins.
        dispatchResult(result);
    }
}
