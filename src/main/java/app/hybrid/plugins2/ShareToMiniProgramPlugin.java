/*
 * Passes a web page's request to share a WeChat mini program to ShareManager and reports the
 * outcome back to the page. handle reads the payload into the public fields, stamps a request time
 * and starts the share. The result arrives as a RefreshResult through EventCenter, and onEvent
 * translates it into a JS response. The listener is added in onCreate and removed in clearPending,
 * so events reach this plugin only between those calls.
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
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享给微信小程序
 */
@JsPlugin(name = "u51ShareToMiniProgram", version = 1)
public class ShareToMiniProgramPlugin extends JsPlugin2 implements EventCenter.RefreshListener {


    public int shareType  = 0;
    public String miniProgramUserName = "";
    public String miniProgramPath = "";
    public String shareTitle = "";
    public String shareDescription = "";
    public String shareImageUrl = "";
    public String shareWebPageUrl = "";

    public long requestTime = 0;



    @Override
    public String getPluginName() {
        return "u51ShareToMiniProgram";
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
            // A missing "type" key resets shareType to 0, so a value from an earlier request does
            // not carry over.
            if(jsonObject.has("type")){
                shareType = JsonUtils.getIntOrDefault(jsonObject, "type");
            }
            else{
                shareType = 0;
            }
            miniProgramUserName = JsonUtils.getStringOrEmpty(jsonObject, "userName");
            miniProgramPath = JsonUtils.getStringOrEmpty(jsonObject, "path");
            shareTitle = JsonUtils.getStringOrEmpty(jsonObject, "title");
            //描述兼容所有传过来的key
            shareDescription = JsonUtils.getStringOrEmpty(jsonObject, "description");
            // TextUtils.isEmpty treats null and "" alike, so "content" is read whenever
            // "description" gave nothing usable. The same fallback applies to "imageURL" below.
            if(TextUtils.isEmpty(shareDescription)){
                shareDescription = JsonUtils.getStringOrEmpty(jsonObject, "content");
            }
            //图片兼容所有传过来的key
            shareImageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageUrl");
            if(TextUtils.isEmpty(shareImageUrl)){
                shareImageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageURL");
            }
            shareWebPageUrl = JsonUtils.getStringOrEmpty(jsonObject, "webPageUrl");

            // The DingTalk plugin writes the same static sentinel, so only the most recent request
            // among them is answered. For example, a stamp of 1000 here followed by 1005 from
            // another plugin makes onEvent here see 1005 != 1000 and return.
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            ShareManager.getInstance().loadImageAndShareMiniProgram(host.getActivity(), shareType, miniProgramUserName, miniProgramPath, shareTitle, shareDescription, shareImageUrl,shareWebPageUrl);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResponse(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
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
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        // The message is taken from ResultCodes' description of the code, not from the event
        // itself.
        String rspStr =  JsResponses.buildResponse(event.code, ResultCodes.describeCode(event.code));
        callback.sendResponse(rspStr);
    }
}
