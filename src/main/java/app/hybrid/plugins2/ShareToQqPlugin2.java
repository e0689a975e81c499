/*
 * Turns a web page's QQ share request into a Bundle for ShareManager.shareToQq and answers in the
 * older Result-map response format. handle copies each key that is present into instance fields,
 * builds the Bundle according to the type, stores one timestamp in ShareManager.sentinel and
 * requestTime, and starts the share. The EventCenter listener is added in onCreate and removed in
 * clearPending. onEvent answers only the current request, and only for statuses 1 and 2.
 */
package app.hybrid.plugins2;

import android.os.Bundle;
import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.config2.SdkInitializer;
import app.event.EventCenter;
import app.event.ResultCodes;
import app.event.StatusResult;
import app.share.ShareManager;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import java.util.HashMap;

import org.json.JSONObject;

@Deprecated
@JsPlugin(name = "tcQQShared", version = 1)
public class ShareToQqPlugin2 extends JsPlugin2 implements EventCenter.StatusListener {
    /**
     * These fields are overwritten only when their key is present, so a key left out of a request
     * keeps the value from the previous request on this instance.
     */
    public String shareText = "";
    public String shareTitle = "";
    public String shareDescription = "";
    public String shareTargetUrl = "";
    public String thumbnailPath = "";//缩略图
    public String imagePath = "";
    public int shareType;
    public int thumbnailPathIsUrl;
    public int imagePathIsUrl;

    public long requestTime = 0;

    @Override
    public String getPluginName() {
        return "tcQQShared";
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
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.has("type")) {
                shareType = jsonObject.getInt("type");
            }
            if (jsonObject.has("text")) {
                shareText = jsonObject.getString("text");
            }
            if (jsonObject.has("title")) {
                shareTitle = jsonObject.getString("title");
            }
            if (jsonObject.has("description")) {
                shareDescription = jsonObject.getString("description");
            }
            if (jsonObject.has("thumbnail_path")) {
                thumbnailPath = jsonObject.getString("thumbnail_path");
            }

            if (jsonObject.has("thumbnail_path_is_url")) {
                thumbnailPathIsUrl = jsonObject.getInt("thumbnail_path_is_url");
            }

            if (jsonObject.has("image_path")) {
                imagePath = jsonObject.getString("image_path");
            }

            if (jsonObject.has("image_path_is_url")) {
                imagePathIsUrl = jsonObject.getInt("image_path_is_url");
            }

            if (jsonObject.has("url")) {
                shareTargetUrl = jsonObject.getString("url");
            }
            Bundle bundle = new Bundle();
            // These are the base values. Every type branch below replaces req_type, and some
            // branches add keys or replace summary.
            bundle.putInt("req_type", 0);
            bundle.putInt("cflag", 2);
            bundle.putString("title", shareTitle);
            bundle.putString("summary", shareDescription);
            bundle.putString("targetUrl", shareTargetUrl);
            bundle.putString("appName", SdkInitializer.getConfig().getAppName());
            // Example: type 2 with text "hi" and an empty imagePath ends with req_type 1, imageUrl
            // set to the thumbnail path and summary "hi".
            if (shareType == 1) {
                bundle.putInt("req_type", 5);
                bundle.putString("imageLocalUrl", imagePath);
            } else if (shareType == 3 || shareType == 4) {
                bundle.putInt("req_type", 2);
                bundle.putString("audio_url", thumbnailPath);
            } else {
                bundle.putInt("req_type", 1);
                if (!TextUtils.isEmpty(imagePath)) {
                    bundle.putString("imageUrl", imagePath);
                } else {
                    bundle.putString("imageUrl", thumbnailPath);
                }
                // In the default branch, a non-empty text replaces the description as the summary
                // set above.
                if (!TextUtils.isEmpty(shareText)) {
                    bundle.putString("summary", shareText);
                } else {
                    bundle.putString("summary", shareDescription);
                }
            }
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            ShareManager.getInstance().shareToQq(host.getActivity(), bundle);
        } catch (Exception e) {
            // Any exception, whether from parsing, the config lookup or the share call, is only
            // logged, and the page gets no reply.
            e.printStackTrace();
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addPlainListener(this);
    }

    @Override
    public void onEvent(StatusResult event) {
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        // Status 1 (not installed, text share) and 2 (the QQ SDK's result) answer the page.
        if (event.status == 1 || event.status == 2) {
            HashMap<String, Object> rspMap = new HashMap<>();
            rspMap.put("Result", ResultCodes.toLegacyStatus(event.code));
            // The outer code is always 0. Success or failure travels in the message and in Result,
            // which ResultCodes.toLegacyStatus derives from the event code.
            String rspStr = JsResponses.buildResponseWithMap(0, event.code == 0 ? "success" : "failed", rspMap);
            callback.sendResponse(rspStr);
        }
    }
}
