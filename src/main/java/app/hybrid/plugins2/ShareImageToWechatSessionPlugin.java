/*
 * Shares an image from a web page through ShareManager's WeChat image methods with timelineScene
 * false, and answers the page when a RefreshResult arrives from EventCenter. handle reads the
 * request, may set the global showToast flag, stores one timestamp in ShareManager.sentinel and
 * requestTime, and starts the share. onEvent drops results once another request has replaced that
 * stamp. The listener is added in init2 and removed in clearPending.
 */
package app.hybrid.plugins2;

import android.text.TextUtils;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.Base64Util;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import org.json.JSONObject;

/**
 * 支持图片和图片地址分享
 */
@JsPlugin(name = "u51ShareImageToWechatSession", version = 1)
public class ShareImageToWechatSessionPlugin extends JsPlugin2 implements EventCenter.RefreshListener {
    public String imagePath = "";
    public String imageUrl = "";
    public long requestTime = 0;
    /**
     * Passed as the scene flag to both share calls. It stays false here, while the timeline plugin
     * keeps it true.
     */
    public boolean timelineScene = false;

    @Override
    public String getPluginName() {
        return "u51ShareImageToWechatSession";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        EventCenter.getInstance().addStatusListener(this);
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
            imagePath = JsonUtils.getStringOrEmpty(jsonObject, "image");
            imageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageURL");
            // showToast is a static flag, so it changes only when the key is present and otherwise
            // keeps the value from an earlier request. A non-boolean value makes getBoolean throw,
            // and the page gets code 1.
            if(jsonObject.has("showToast")){//是否显示微信toast
                ShareSdkWXEntryActivity.showToast = jsonObject.getBoolean("showToast");
            }
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            // Base64 image data wins over imageURL. With neither, the page is answered with -9
            // immediately.
            if (!TextUtils.isEmpty(imagePath)) {
                byte[] imgData = Base64Util.decodeBase64(imagePath);
                ShareManager.getInstance().shareImageDataToWeChat(host.getActivity(),imgData,timelineScene);
            }else if (!TextUtils.isEmpty(imageUrl)){
                ShareManager.getInstance().shareImageToWeChatByUrl(host.getActivity(),imageUrl,timelineScene);
            }else {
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

    @Override
    public void onEvent(RefreshResult event) {
        // Results for an older request, or one started by another plugin, are dropped without a
        // reply.
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        String rspStr =  JsResponses.buildResponse(event.code, event.getMessage());
        callback.sendResponse(rspStr);
    }


}
