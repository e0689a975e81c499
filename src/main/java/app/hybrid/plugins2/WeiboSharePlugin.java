/*
 * Serves the tcWeiboShared JS call: reads text, title, link and image_path, hands them to
 * ShareManager's Weibo share, and answers the page from onEvent(AccountResult). onCreate adds the
 * plugin to an EventCenter listener list, and clearPending removes it from the same list. The
 * shared ShareManager.sentinel stamp decides whether an incoming result belongs to this plugin's
 * latest share.
 */
package app.hybrid.plugins2;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.AccountResult;
import app.event.EventCenter;
import app.event.ResultCodes;
import app.share.ShareManager;

/**
 * File describe: 分享到微博
 */
@JsPlugin(name = "tcWeiboShared", version = 1)
@Deprecated
public class WeiboSharePlugin extends JsPlugin2 implements EventCenter.AccountListener {
    public String text = "";
    public String title = "";
    public String link = "";
    public String imagePath = "";
    /**
     * Stamp of the latest share; onEvent ignores results once another share has replaced
     * ShareManager.sentinel.
     */
    public long lastEventTime = 0;

    @Override
    public String getPluginName() {
        return "tcWeiboShared";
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
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // An absent key leaves its field holding the value from a previous call on this
            // instance, starting from the empty strings above.
            if(jsonObject.has("text")) {
                text = jsonObject.getString("text");
            }
            if(jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if(jsonObject.has("link")) {
                link = jsonObject.getString("link");
            }
            if(jsonObject.has("image_path")) {
                imagePath = jsonObject.getString("image_path");
            }
            // Stamping happens only after every key parses; on JSONException the catch answers
            // with -7 and the earlier stamp stays.
            lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
            ShareManager.getInstance().shareWeiboByUrl(host.getActivity(),
                    text, title, link, imagePath);
        } catch (JSONException ex) {
            ex.printStackTrace();
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("Result", ResultCodes.toLegacyStatus(-7));
            callback.respond(JsResponses.buildResponseWithMap(0, "failed", responseData));
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addErrorListener(this);
    }

    @Override
    public void onEvent(AccountResult accountResult) {
        if(ShareManager.sentinel != lastEventTime) {
            return;
        }
        HashMap<String, Object> responseData = new HashMap<>();
        responseData.put("Result", ResultCodes.toLegacyStatus(accountResult.code));
        // Only code 0 is reported as success; the map's Result entry is the legacy form of the
        // account result code.
        String response = JsResponses.buildResponseWithMap(0, (accountResult.code == 0) ? "success" : "failed", responseData);
        callback.respond(response);
    }
}
