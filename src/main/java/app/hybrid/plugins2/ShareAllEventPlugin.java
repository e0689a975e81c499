/*
 * Serves the shareToAll JS call: parses title, content, url and iconLink, optionally sets the
 * static showToast flag on ShareSdkWXEntryActivity, and opens ShareManager's share dialog. The
 * plugin registers itself on EventBus in init2, unregisters in clearPending, and receives result
 * events through its onEventMainThread overloads. Each overload first compares the shared
 * ShareManager.sentinel with lastEventTime, so only the plugin that started the newest share
 * answers. PaymentResult and ErrorResult answer with a plain true, while the other event types go
 * through sendResult.
 */
package app.hybrid.plugins2;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.sharesdk.wechat.ShareSdkWXEntryActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.event.AccountResult;
import app.event.BaseEvent;
import app.event.ErrorResult;
import app.event.PaymentResult;
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.event.ResultInfo;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;

/**
 * @file describe: 统一分享 H5, js api: "shareToAll"
 */
@JsPlugin(name = "shareToAll", version = 2)
public class ShareAllEventPlugin extends JsPlugin2 {

  public String title = "";
  public String content = "";
  public String url = "";
  public String iconLink = "";
  /**
   * Stamp of this plugin's latest share, compared with ShareManager.sentinel in every event
   * handler.
   */
  public long lastEventTime = 0;

  @Override
  public String getPluginName() {
    return "shareToAll";
  }

  @Override
  public void init2(JsHost host, JsWebView webView) {
    // The isRegistered check keeps repeated init2 calls from registering the same instance twice.
    if (!EventBus.getInstance().isRegistered(this)) {
      EventBus.getInstance().register(this);
    }
  }

  @Override
  public void clearPending() {
    super.clearPending();

    if (EventBus.getInstance().isRegistered(this)) {
      EventBus.getInstance().unregister(this);
    }
  }

  @Override
  public boolean handle(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      title = JsonUtils.getStringOrEmpty(jsonObject, "title");
      content = JsonUtils.getStringOrEmpty(jsonObject, "content");
      url = JsonUtils.getStringOrEmpty(jsonObject, "url");
      iconLink = JsonUtils.getStringOrEmpty(jsonObject, "iconLink");

      // The flag is static, so a value set here stays in effect for later shares until a call
      // supplies the key again. getBoolean throws JSONException for a non-boolean value, which
      // falls into the catch below.
      if (jsonObject.has("showToast")) {
        boolean showToast = jsonObject.getBoolean("showToast");
        ShareSdkWXEntryActivity.showToast = showToast;
      }

      // Stamping before the dialog opens lets events posted by this share match this instance. A
      // parse failure above skips the stamp, so events keep going to the previous owner.
      lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
      ShareManager.getInstance().showDingTalkDialog(host.getActivity(), title, content, url,
              iconLink);
    } catch (JSONException ex) {
      ex.printStackTrace();
      // Parse failures answer false through respondBoolean rather than with a coded response from
      // sendResult.
      callback.respondBoolean(false);
    }
    return true;
  }

  @Override
  public void onCreate() {
    super.onCreate();
  }

  public void onEventMainThread(PaymentResult event) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }

    // Payment results only confirm with true; their code is not passed on.
    callback.respondBoolean(true);
  }

  /**
   * Answers with the code itself plus its text from ResultCodes.describeCode, unlike
   * ShareToAllPlugin, which wraps a legacy status in a map.
   */
  public final void sendResult(ResultInfo resultInfo) {
    String result = ResultCodes.describeCode(resultInfo.code);
    String message = JsResponses.buildResponse(resultInfo.code, result);
    callback.respond(message);
  }

  public void onEventMainThread(ErrorResult event) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }

    callback.respondBoolean(true);
  }

  public void onEventMainThread(BaseEvent baseEvent) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }
    ResultInfo resultInfo = new ResultInfo();
    // A generic BaseEvent is answered as code -3.
    resultInfo.code = -3;
    sendResult(resultInfo);
  }

  public void onEventMainThread(StatusResult statusResult) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }
    sendResult(statusResult);
  }

  public void onEventMainThread(AccountResult accountResult) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }
    sendResult(accountResult);
  }

  public void onEventMainThread(RefreshResult refreshResult) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }
    sendResult(refreshResult);
  }
}
