/*
 * Bridges a page's "shareToQQChat" call to ShareManager.shareQq and answers the page when a
 * matching status event arrives. handle parses the JSON payload into the share fields, writes one
 * timestamp to both the static ShareManager.sentinel and this plugin's startTime, then starts the
 * share. onEvent replies only while those two values still match, so only the plugin that started
 * the most recent share answers. The listener it relies on is added in onCreate and removed in
 * clearPending.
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

@JsPlugin(name = "shareToQQChat", version = 2)
public class ShareToQqChatPlugin extends JsPlugin2 implements EventCenter.StatusListener {

    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    /**
     * This plugin's own copy of the timestamp written by the last handle call; 0 until then.
     */
    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToQQChat";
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

            // Stamped before shareQq so that an event raised from inside that call already finds
            // this plugin as the owner.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().shareQq(host.getActivity(),title,content,url,iconLink);
        } catch (JSONException e) {
            e.printStackTrace();
            // -7 is used both as the response code and as the key for its describeCode message; no
            // share is started on this path.
            callback.sendResult(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
        }
        // Returns true even when parsing fails, which is answered as a parameter error.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
    }

    @Override
    public void onEvent(StatusResult result) {
        // A later handle in any plugin overwrites the static sentinel, and from then on this
        // plugin sends no reply.
        if (ShareManager.sentinel != startTime) return;

        // Status 1 (not installed, text share) and 2 (the QQ SDK's result) answer the page.
        if (result.status == 1 || result.status == 2) {
            String errorMsg = ResultCodes.describeCode(result.code);
            String r = JsResponses.buildResponse(result.code, errorMsg);
            callback.sendResult(r);
        }
    }
}
