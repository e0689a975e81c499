/*
 * Shows ShareManager's image share dialog for an inline image or image URL and a list of target
 * platforms sent by the page, then reports the outcome. handle rejects an empty or malformed
 * payload at once with code 1 and failed. Otherwise it rebuilds platforms from the plats array
 * through SharePlatforms.toPlatform, stamps the shared ShareManager.sentinel and startTime with
 * one timestamp, and opens the dialog. Refresh results keep their code and base events become code
 * -3; both are sent via dispatchResult only while sentinel still equals startTime. Listeners span
 * onCreate to clearPending.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.BaseEvent;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.share.ShareManager;
import app.util.JsonUtils;
import app.util2.SharePlatforms;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51ShareImage", version = 1)
public class U51ShareImagePlugin extends JsPlugin2 implements EventCenter.RefreshListener, EventCenter.BaseEventListener {

    public String image="";
    public String imageUrl = "";
    /**
     * Reused across calls: cleared and refilled in each handle, then handed to showQqDialog
     * directly.
     */
    public ArrayList<Integer> platforms = new ArrayList<>();

    public long startTime = 0L;

    @Override
    public String getPluginName() {
        return "u51ShareImage";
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
        if (!TextUtils.isEmpty(data)) {
            try {
                JSONObject json = new JSONObject(data);
                image = JsonUtils.getStringOrEmpty(json, "image");
                // Read from the key imageURL, with URL in capitals, unlike the field name.
                imageUrl = JsonUtils.getStringOrEmpty(json, "imageURL");

                if (json.has("showToast")) {
                    ShareSdkWXEntryActivity.showToast = json.getBoolean("showToast");
                }

                // Cleared before plats is read, so a payload without plats leaves the list empty
                // and gets the failure reply.
                platforms.clear();
                JSONArray langConfs = json.getJSONArray("plats");
                for (int i = 0; i < langConfs.length(); i++) {
                    // Each entry must be held as an Integer, because the cast unboxes the Object;
                    // any other type throws ClassCastException, which the JSONException handler
                    // does not catch. For example, plats [1, 2] yields two mapped platforms in
                    // that order.
                    platforms.add(SharePlatforms.toPlatform((int) langConfs.get(i)));
                }

                // Stamped only after parsing succeeds, so a rejected request does not silence a
                // share already pending elsewhere.
                ShareManager.sentinel = startTime = System.currentTimeMillis();
                ShareManager.getInstance().showQqDialog(host.getActivity(), image, imageUrl, platforms);

            } catch (JSONException e) {
                // Unlike the single-target plugins, a parse failure here answers the page with
                // code 1.
                e.printStackTrace();
                String result = JsResponses.buildResponse(1, "failed");
                callback.sendResult(result);
            }
        } else {
            // A null or empty payload is answered the same way, without parsing.
            String result = JsResponses.buildResponse(1, "failed");
            callback.sendResult(result);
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
        if (ShareManager.sentinel != startTime) return;

        ResultInfo info = new ResultInfo();
        // Base events carry no code, so the fixed -3 is sent.
        info.code = -3;
        dispatchResult(info);
    }

    /**
     * Single formatting path for both handlers: the code plus its ResultCodes text, sent through
     * callback.
     */
    public final void dispatchResult(ResultInfo info) {
        String errorMsg = ResultCodes.describeCode(info.code);
        String result = JsResponses.buildResponse(info.code, errorMsg);
        callback.sendResult(result);
    }

    @Override
    public void onEvent(RefreshResult result) {
        if (ShareManager.sentinel != startTime) return;
        dispatchResult(result);
    }

}
