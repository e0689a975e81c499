/*
 * Shares an image from a web page through ShareManager's Work WeChat methods. handle answers the
 * page as soon as the share call returns. A CancelResult delivered on the EventBus may later send
 * a second response for the same request. One timestamp is stored in ShareManager.sentinel and
 * requestTime, and events are ignored once a newer request has changed the sentinel. The EventBus
 * subscription lasts from init2 to clearPending.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.event.CancelResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.Base64Util;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

@JsPlugin(name = "u51ShareImageToWorkWechat", version = 1)
public class ShareImageToWorkWechatPlugin extends JsPlugin2 {
    public String imagePath = "";
    public String imageUrl = "";
    public long requestTime = 0;


    @Override
    public String getPluginName() {
        return "u51ShareImageToWorkWechat";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // Guarded so that repeated init2 calls leave a single registration, matched by the guarded
        // unregister in clearPending.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void clearPending() {
        super.clearPending();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean handle(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            imagePath = JsonUtils.getStringOrEmpty(jsonObject, "image");
            imageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageURL");
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            if (!TextUtils.isEmpty(imagePath)) {
                byte[] imgData = Base64Util.decodeBase64(imagePath);
                ShareManager.getInstance().shareWorkWeChatImageData(host.getActivity(), imgData);
                // Sent once the share call returns without throwing. It does not wait for the
                // share to finish.
                callback.respondResult(true);
            } else if (!TextUtils.isEmpty(imageUrl)) {
                ShareManager.getInstance().shareWorkWeChatImageUrl(host.getActivity(), imageUrl);
                callback.respondResult(true);
            } else {
                // When neither image nor imageURL is given, the page gets -9 with its ResultCodes
                // description.
                String rspStr = JsResponses.buildResponse(-9, ResultCodes.describeCode(-9));
                callback.sendResponse(rspStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
            String rspStr = JsResponses.buildResponse(1, "分享异常");
            callback.sendResponse(rspStr);
        }
        return true;
    }

    public void onEventMainThread(CancelResult event) {
        // Only the request whose stamp is still the sentinel gets the cancel response.
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        String rspStr =  JsResponses.buildResponse(event.getCode(), event.getMessage());
        callback.sendResponse(rspStr);
    }
}
