/*
 * JS bridge plugin for shareToMessage that joins title, content and url into one SMS body and
 * passes it, with the recipient from to, to ShareManager.sendSms. It registers with the EventBus
 * in init2 and unregisters in clearPending. It replies true only when a PaymentResult arrives
 * while ShareManager.sentinel still holds the time stamped by handle.
 */
package app.hybrid.plugins2;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONException;
import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import com.u51.android.eventbus.EventBus;
import app.event.PaymentResult;
import app.share.ShareManager;
import app.util.JsonUtils;

@JsPlugin(name = "shareToMessage", version = 2)
public class ShareToMessagePlugin extends JsPlugin2 {

  public String title = "";
  public String content = "";
  public String url = "";
  public String to = "";
  public long lastEventTime = 0;

  @Override
  public String getPluginName() {
    return "shareToMessage";
  }

  @Override
  public void init2(JsHost host, JsWebView webView) {
    if (!EventBus.getInstance().isRegistered(this)) {
      EventBus.getInstance().register(this);
    }
  }

  @Override
  public void clearPending() {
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
      to = JsonUtils.getStringOrEmpty(jsonObject, "to");

      lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
      // Parts are joined with single spaces even when empty: title "A", no content and url "u"
      // give "A  u".
      ShareManager.getInstance().sendSms(host.getActivity(),
              title + " " + content + " " + url, to);
    } catch (JSONException ex) {
      ex.printStackTrace();
      // Only a parse error replies here; a successful send waits for the PaymentResult handler.
      callback.respondBoolean(false);
    }
    return true;
  }

  public void onEventMainThread(PaymentResult event) {
    if (ShareManager.sentinel != lastEventTime) {
      return;
    }
    callback.respondBoolean(true);
  }
}
