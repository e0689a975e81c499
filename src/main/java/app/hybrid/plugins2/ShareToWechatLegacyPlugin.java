/*
 * Legacy bridge that shares a web page link to WeChat. handle collects the title, text, link and
 * image from the JSON payload, records a request time and asks ShareManager to share. onEvent
 * later answers the page when a matching RefreshResult arrives from EventCenter. Responses always
 * carry code 0 with a "success" or "failed" message. The real status, converted by
 * ResultCodes.toLegacyStatus, sits under the "Result" key.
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

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
@JsPlugin(name = "shard2wechart", version = 1)
public class ShareToWechatLegacyPlugin extends JsPlugin2 implements EventCenter.RefreshListener {
    public String shareTitle = "";
    public String shareContent = "";
    public String shareLinkUrl = "";
    public String shareLogoUrl = "";
    public long requestTime = 0;

    @Override
    public String getPluginName() {
        return "shard2wechart";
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
            JSONObject jsonObject = new JSONObject(data);
            // Each field is overwritten only when its key is present, so a key left out keeps the
            // value from the previous request, or "" on the first one.
            if (jsonObject.has("title")) {
                shareTitle = jsonObject.getString("title");
            }
            if (jsonObject.has("txt")) {
                shareContent = jsonObject.getString("txt");
            }
            // When both aliases are sent, the later check wins: "desc" over "txt", and likewise
            // "url" over "linkUrl" and "imageUrl" over "logoUrl".
            if (jsonObject.has("desc")) {
                shareContent = jsonObject.getString("desc");
            }
            if (jsonObject.has("linkUrl")) {
                shareLinkUrl = jsonObject.getString("linkUrl");
            }
            if (jsonObject.has("url")) {
                shareLinkUrl = jsonObject.getString("url");
            }
            if (jsonObject.has("logoUrl")) {
                shareLogoUrl = jsonObject.getString("logoUrl");
            }
            if (jsonObject.has("imageUrl")) {
                shareLogoUrl = jsonObject.getString("imageUrl");
            }

            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            ShareManager.getInstance().shareWebpageToWeChatByUrl(host.getActivity(), shareTitle, shareContent, shareLinkUrl, shareLogoUrl, false);

        } catch (JSONException e) {
            e.printStackTrace();
            HashMap<String, Object> rspMap = new HashMap<>();
            rspMap.put("Result", ResultCodes.toLegacyStatus(-7));
            callback.sendResponse(JsResponses.buildResponseWithMap(0, "failed", rspMap));
        }
        return true;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addStatusListener(this);
    }

    @Override
    public void onEvent(RefreshResult event) {
        // Matches on the event's own createdAt rather than on ShareManager.sentinel, so only an
        // event stamped with this plugin's latest request time is answered.
        if (event.createdAt != requestTime) {
            return;
        }
        HashMap<String, Object> rspMap = new HashMap<>();
        rspMap.put("Result", ResultCodes.toLegacyStatus(event.code));
        String rspStr = JsResponses.buildResponseWithMap(0, event.code == 0 ? "success" : "failed", rspMap);
        callback.sendResponse(rspStr);
    }
}
