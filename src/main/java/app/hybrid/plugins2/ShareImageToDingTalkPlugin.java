/*
 * Lets a web page share an image through ShareManager's DingTalk image methods and reports the
 * outcome through the plugin callback. handle parses the JSON request, stores one timestamp in
 * both this plugin and the static ShareManager.sentinel, then starts the share. The result arrives
 * later as a PlainResult on the EventBus. The subscription lasts from init2 to clearPending. A
 * result is answered only while the sentinel still holds this plugin's stamp, so a newer request
 * from any plugin that stamps the sentinel silences this one.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.event.PlainResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.Base64Util;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

/**
 * 支持图片和图片地址分享
 */
@JsPlugin(name = "u51ShareImageToDingTalk", version = 1)
public class ShareImageToDingTalkPlugin extends JsPlugin2 {
    public String imagePath = "";
    public String imageUrl = "";
    public long requestTime = 0;

    @Override
    public String getPluginName() {
        return "u51ShareImageToDingTalk";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // The isRegistered check keeps a repeated init2 from registering the same instance twice.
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
            // The same timestamp goes to both fields before the share starts, e.g. 1000 in each. A
            // later request at 1005 moves the sentinel to 1005, and this instance then ignores
            // results.
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            // Base64 image data takes priority over imageURL. With both empty, the page gets code
            // -9 at once.
            if (!TextUtils.isEmpty(imagePath)) {
                byte[] imgData = Base64Util.decodeBase64(imagePath);
                ShareManager.getInstance().shareDingTalkImageData(host.getActivity(),imgData);
            }else if (!TextUtils.isEmpty(imageUrl)){
                ShareManager.getInstance().shareDingTalkImageUrl(host.getActivity(),imageUrl);
            }else {
                String rspStr = JsResponses.buildResponse(-9, ResultCodes.describeCode(-9));
                callback.sendResponse(rspStr);
            }
        } catch (Exception e) {
            // A parse error, a failed base64 decode or a throwing share call all end here with
            // code 1.
            e.printStackTrace();
            String rspStr = JsResponses.buildResponse(1, "分享异常");
            callback.sendResponse(rspStr);
        }
        return true;
    }

    public void onEventMainThread(PlainResult result) {
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        // The reply text is looked up from the code through ResultCodes rather than taken from the
        // event.
        String msg = ResultCodes.describeCode(result.getCode());
        String rspStr = JsResponses.buildResponse(result.code, msg);
        callback.sendResponse(rspStr);
    }
}
