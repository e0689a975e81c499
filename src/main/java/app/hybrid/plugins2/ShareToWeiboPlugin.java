/*
 * Bridges "shareToWeibo" to ShareManager.shareWeiboByUrl and relays an AccountResult back to the
 * page. handle fills the share fields from the payload, stamps the static ShareManager.sentinel
 * and startTime with the same time, then starts the share. onEvent answers only while those stamps
 * match, so a newer share by any plugin makes this one ignore later events. onCreate registers the
 * listener through addErrorListener, and clearPending removes it with removeErrorListener.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.AccountResult;
import app.event.EventCenter;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "shareToWeibo", version = 2)
public class ShareToWeiboPlugin extends JsPlugin2 implements EventCenter.AccountListener {
    
    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";

    /**
     * This plugin's own stamp; 0 until handle first runs.
     */
    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "shareToWeibo";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removeErrorListener(this);
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject json = new JSONObject(data);
            title = JsonUtils.getStringOrEmpty(json, "title");
            content = JsonUtils.getStringOrEmpty(json, "content");
            url = JsonUtils.getStringOrEmpty(json, "url");
            iconLink = JsonUtils.getStringOrEmpty(json, "iconLink");

            // Stamped before the call so that an AccountResult raised during it already matches.
            ShareManager.sentinel = startTime = System.currentTimeMillis();
            ShareManager.getInstance().shareWeiboByUrl(host.getActivity(), title, content, url, iconLink);

        } catch (JSONException e) {
            e.printStackTrace();
            // The share is skipped, and code -7 goes back with describeCode's message.
            callback.sendResult(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
        }

        // Malformed input is answered as a parameter error.
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addErrorListener(this);
    }

    @Override
    public void onEvent(AccountResult result) {
        if (ShareManager.sentinel != startTime) return;

        // Any matching AccountResult is answered with its own code, success or not.
        String errorMsg = ResultCodes.describeCode(result.code);
        String r = JsResponses.buildResponse(result.code, errorMsg);
        callback.sendResult(r);
    }
}
