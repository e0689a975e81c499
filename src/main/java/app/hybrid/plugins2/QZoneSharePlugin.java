/*
 * Handles the share2QQZone JS call by reading title, desc, url and imageUrl from the JSON
 * parameters and passing them to ShareManager's QZone share, then answers the page when
 * EventCenter delivers a StatusResult. The listener is added in onCreate and removed in
 * clearPending. A static ShareManager.sentinel stamp, shared with the other share plugins, decides
 * which plugin owns a result.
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
import app.event.EventCenter;
import app.event.ResultCodes;
import app.event.StatusResult;
import app.share.ShareManager;
import app.util.JsonUtils;

@JsPlugin(name = "share2QQZone", version = 1)
@Deprecated
public class QZoneSharePlugin extends JsPlugin2 implements EventCenter.StatusListener {

  public String title = "";
  public String description = "";
  public String url = "";
  public String imageUrl = "";
  /**
   * Timestamp of this plugin's latest share; onEvent answers only while ShareManager.sentinel
   * still holds this value, so a later share from any plugin that overwrites the sentinel silences
   * this one.
   */
  public long lastEventTime = 0;

  @Override
  public String getPluginName() {
    return "share2QQZone";
  }

  @Override
  public void init2(JsHost host, JsWebView webView) {
    // no-op
  }

  @Override
  public void clearPending() {
    super.clearPending();
    EventCenter.getInstance().removePlainListener(this);
  }

  @Override
  public boolean handle(String params) {
    try {
      JSONObject jsonObject = new JSONObject(params);
      title = JsonUtils.getStringOrEmpty(jsonObject, "title");
      description = JsonUtils.getStringOrEmpty(jsonObject, "desc");
      url = JsonUtils.getStringOrEmpty(jsonObject, "url");
      imageUrl = JsonUtils.getStringOrEmpty(jsonObject, "imageUrl");

      // Both values are stamped before the share starts, so a result event raised by that share
      // already matches this plugin.
      lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
      ShareManager.getInstance().shareQzone(host.getActivity(), title, description,
              url, imageUrl);
    } catch (JSONException ex) {
      ex.printStackTrace();
      HashMap<String, Object> responseData = new HashMap<>();
      // A parse failure is reported as code -7 in the same map shape that onEvent uses, and the
      // stamp is left unchanged.
      responseData.put("Result", ResultCodes.toLegacyStatus(-7));
      callback.respond(JsResponses.buildResponseWithMap(0, "failed", responseData));
    }
    return true;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    EventCenter.getInstance().addPlainListener(this);
  }

  @Override
  public void onEvent(StatusResult statusResult) {
    if(ShareManager.sentinel != lastEventTime) {
      return;
    }
    HashMap<String, Object> responseData = new HashMap<>();
    responseData.put("Result", ResultCodes.toLegacyStatus(statusResult.code));
    // Only code 0 reads as success; the Result entry carries the code as converted by
    // ResultCodes.toLegacyStatus.
    String response = JsResponses.buildResponseWithMap(0, (statusResult.code == 0) ?
            "success" : "failed", responseData);
    callback.respond(response);
  }
}
