/*
 * Serves the older share2all JS call: reads title, desc, link and imgUrl, opens ShareManager's
 * share dialog, and answers the page when EventCenter delivers a base, status, account or refresh
 * result. onCreate adds the plugin to four EventCenter listener lists, and clearPending removes it
 * from the same four. Every event handler checks that ShareManager.sentinel still equals this
 * plugin's lastEventTime before answering. All answers, including parse errors, go through
 * sendResult.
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
import app.event.BaseEvent;
import app.event.EventCenter;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;

@JsPlugin(name = "share2all", version = 1)
@Deprecated
public class ShareToAllPlugin extends JsPlugin2 implements EventCenter.StatusListener,
        EventCenter.AccountListener, EventCenter.RefreshListener, EventCenter.BaseEventListener {

  public String title = "";
  public String description = "";
  public String link = "";
  public String imageUrl = "";
  /**
   * Share stamp matched against ShareManager.sentinel; a newer share by any plugin replaces the
   * sentinel and stops this plugin's answers.
   */
  public long lastEventTime = 0;

  @Override
  public String getPluginName() {
    return "share2all";
  }

  @Override
  public void init2(JsHost host, JsWebView webView) {
    // no-op
  }

  @Override
  public void clearPending() {
    super.clearPending();
    EventCenter eventCenter = EventCenter.getInstance();
    eventCenter.removePlainListener(this);
    eventCenter.removeErrorListener(this);
    eventCenter.removeStatusListener(this);
    eventCenter.removeBaseListener(this);
  }

  @Override
  public boolean handle(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      title = JsonUtils.getStringOrEmpty(jsonObject, "title");
      description = JsonUtils.getStringOrEmpty(jsonObject, "desc");
      link = JsonUtils.getStringOrEmpty(jsonObject, "link");
      // The page sends the image under imgUrl, not the imageUrl key that the other plugins read.
      imageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imgUrl");

      // Set before the dialog opens so that events raised by this share pass the sentinel check.
      lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
      ShareManager.getInstance().showDingTalkDialog(host.getActivity(), title, description,
              link, imageUrl);
    } catch (JSONException ex) {
      ex.printStackTrace();
      ResultInfo resultInfo = new ResultInfo();
      // -7 marks unparsable parameters; the stamp is left unchanged in this case.
      resultInfo.code = -7;
      sendResult(resultInfo);
    }
    return true;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    EventCenter eventCenter = EventCenter.getInstance();
    eventCenter.addPlainListener(this);
    eventCenter.addErrorListener(this);
    eventCenter.addStatusListener(this);
    eventCenter.addBaseListener(this);
  }

  /**
   * Builds the map response: status 0, the message success only for code 0, and Result holding
   * ResultCodes.toLegacyStatus of the code. For example, code -3 from onEvent(BaseEvent) yields
   * the message failed.
   */
  public final void sendResult(ResultInfo resultInfo) {
    HashMap<String, Object> responseData = new HashMap<>();
    responseData.put("Result", ResultCodes.toLegacyStatus(resultInfo.code));
    String response = JsResponses.buildResponseWithMap(0, (resultInfo.code == 0) ?
            "success" : "failed", responseData);
    callback.respond(response);
  }

  @Override
  public void onEvent(BaseEvent baseEvent) {
    if(ShareManager.sentinel != lastEventTime) {
      return;
    }
    ResultInfo resultInfo = new ResultInfo();
    resultInfo.code = -3;
    sendResult(resultInfo);
  }

  @Override
  public void onEvent(StatusResult statusResult) {
    if(ShareManager.sentinel != lastEventTime) {
      return;
    }
    // StatusResult, AccountResult and RefreshResult are passed on as ResultInfo, so each event's
    // own code reaches the page.
    sendResult(statusResult);
  }

  @Override
  public void onEvent(AccountResult accountResult) {
    if(ShareManager.sentinel != lastEventTime) {
      return;
    }
    sendResult(accountResult);
  }

  @Override
  public void onEvent(RefreshResult refreshResult) {
    if(ShareManager.sentinel != lastEventTime) {
      return;
    }
    sendResult(refreshResult);
  }
}
