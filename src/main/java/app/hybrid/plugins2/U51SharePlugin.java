/*
 * Shows ShareManager's general share dialog for a title, content, url, icon link and a page-chosen
 * list of platforms, then reports the outcome from whichever result event arrives. handle rejects
 * empty or malformed payloads immediately with code 1 and failed. Otherwise it fills the fields,
 * rebuilds platforms via SharePlatforms.toPlatform, stamps ShareManager.sentinel and startTime
 * with the same timestamp, and opens the dialog. Status, account and refresh results pass their
 * own code to dispatchResult, and a base event becomes -3; each handler first checks sentinel
 * against startTime, so only the plugin that began the latest share answers. The four listener
 * registrations made in onCreate are removed in clearPending.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.AccountResult;
import app.event.BaseEvent;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;
import app.util2.SharePlatforms;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51Share", version = 1)
public class U51SharePlugin extends JsPlugin2 implements EventCenter.StatusListener,
        EventCenter.AccountListener, EventCenter.RefreshListener , EventCenter.BaseEventListener {
    public String title = "";
    public String content = "";
    public String url = "";
    public String iconLink = "";
    /**
     * Rebuilt on every successful parse and passed to showShareDialog as is.
     */
    public ArrayList<Integer> platforms = new ArrayList<>();

    public long startTime = 0L;


    @Override
    public String getPluginName() {
        return "u51Share";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public void clearPending() {
        super.clearPending();
        // Mirrors the four additions in onCreate; dropping one would leave this plugin answering
        // events after it is cleared.
        EventCenter.getInstance().removePlainListener(this);
        EventCenter.getInstance().removeErrorListener(this);
        EventCenter.getInstance().removeStatusListener(this);
        EventCenter.getInstance().removeBaseListener(this);
    }

    @Override
    public boolean handle(String data) {
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                title = JsonUtils.getStringOrEmpty(json, "title");
                content = JsonUtils.getStringOrEmpty(json, "content");
                url = JsonUtils.getStringOrEmpty(json, "url");
                iconLink = JsonUtils.getStringOrEmpty(json, "iconLink");

                // The static toast flag persists across calls and plugins; it changes only when
                // the key is present.
                if (json.has("showToast")) {
                    ShareSdkWXEntryActivity.showToast = json.getBoolean("showToast");
                }

                // Cleared first, so a payload without plats leaves an empty list and gets the
                // failure reply.
                platforms.clear();
                JSONArray langConfs = json.getJSONArray("plats");
                for (int i = 0; i < langConfs.length(); i++) {
                    // Entries must be Integer objects for the unboxing cast. For example, [3, 5]
                    // becomes two mapped platforms in that order, and duplicates are kept.
                    platforms.add(SharePlatforms.toPlatform((int) langConfs.get(i)));
                }

                // Only reached after parsing succeeds, so a bad request leaves the sentinel of any
                // pending share intact.
                ShareManager.sentinel = startTime = System.currentTimeMillis();
                ShareManager.getInstance().showShareDialog(host.getActivity(), title, content, url, iconLink, platforms);

            } catch (JSONException e) {
                e.printStackTrace();
                // A parse or type error in any field answers with code 1 and failed; title and the
                // other fields read before the error keep their new values.
                String result = JsResponses.buildResponse(1, "failed");
                callback.sendResult(result);
            }
        } else {
            // A null or empty payload gets the same failure reply, without parsing.
            String result = JsResponses.buildResponse(1, "failed");
            callback.sendResult(result);
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
        EventCenter.getInstance().addErrorListener(this);
        EventCenter.getInstance().addStatusListener(this);
        EventCenter.getInstance().addBaseListener(this);
    }

    @Override
    public void onEvent(BaseEvent event) {
        if (ShareManager.sentinel != startTime) return;

        ResultInfo info = new ResultInfo();
        // Base events have no code, so the fixed -3 is sent.
        info.code = -3;
        dispatchResult(info);
    }

    /**
     * One formatting path for all four handlers: the code plus its ResultCodes text, sent through
     * callback.
     */
    public final void dispatchResult(ResultInfo info) {
        String errorMsg = ResultCodes.describeCode(info.code);
        String result = JsResponses.buildResponse(info.code, errorMsg);
        callback.sendResult(result);
    }

    @Override
    public void onEvent(StatusResult result) {
        if (ShareManager.sentinel != startTime) return;
        // Each result type is a ResultInfo, so its code is forwarded unchanged.
        dispatchResult(result);
    }

    @Override
    public void onEvent(AccountResult result) {
        if (ShareManager.sentinel != startTime) return;
        dispatchResult(result);
    }

    @Override
    public void onEvent(RefreshResult result) {
        if (ShareManager.sentinel != startTime) return;
        dispatchResult(result);
    }
}
