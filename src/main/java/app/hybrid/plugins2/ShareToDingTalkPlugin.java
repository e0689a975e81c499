/*
 * Bridges a web page's request to share text to DingTalk. handle parses the JSON payload into the
 * share fields and hands them to ShareManager. The outcome comes back later as a PlainResult on
 * the EventBus, and onEventMainThread turns it into the JS response. The bus subscription is made
 * in init2 and dropped in clearPending. A timestamp shared through ShareManager.sentinel ties each
 * result to the latest request.
 */
package app.hybrid.plugins2;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.event.PlainResult;
import app.event.ResultCodes;
import app.share.ShareManager;
import app.util.JsonUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51ShareToDingTalk", version = 2)
public class ShareToDingTalkPlugin extends JsPlugin2 {
    public String shareTitle = "";
    public String shareContent = "";
    public String shareUrl = "";
    public String shareIconLink = "";
    public long requestTime = 0;


    @Override
    public String getPluginName() {
        return "u51ShareToDingTalk";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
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
            shareTitle = JsonUtils.getStringOrEmpty(jsonObject, "title");
            shareContent = JsonUtils.getStringOrEmpty(jsonObject, "content");
            shareUrl = JsonUtils.getStringOrEmpty(jsonObject, "url");
            shareIconLink = JsonUtils.getStringOrEmpty(jsonObject, "iconLink");
            // Stamps both the shared static sentinel and this plugin's own copy. If a later
            // request from any plugin overwrites the sentinel, this plugin's pending result is
            // dropped in onEventMainThread.
            ShareManager.sentinel = requestTime =  System.currentTimeMillis();
            ShareManager.getInstance().shareDingTalkText(host.getActivity(), shareTitle, shareContent, shareUrl, shareIconLink);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.sendResponse(JsResponses.buildResponse(-7, ResultCodes.describeCode(-7)));
        }
        // True is returned even when parsing fails, after the -7 error response has been sent.
        return true;
    }

    public void onEventMainThread(PlainResult result) {
        if (ShareManager.sentinel != requestTime) {
            return;
        }
        String rspStr = JsResponses.buildResponse(result.getCode(), result.getMessage());
        callback.sendResponse(rspStr);
    }
}
