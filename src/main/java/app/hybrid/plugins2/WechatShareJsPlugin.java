/*
 * Serves the tcWechatShared JS call: reads scene, title, description, web_page_url and thumb_path,
 * and passes them to ShareManager for a web page share to WeChat. The plugin is added to an
 * EventCenter listener list in onCreate, removed in clearPending, and answers the page from
 * onEvent(RefreshResult). Like the other share plugins, it answers only while
 * ShareManager.sentinel still equals its lastEventTime stamp.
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
import app.event.RefreshResult;
import app.event.ResultCodes;
import app.share.ShareManager;

/**
 * File describe: 分享到微信
 */
@JsPlugin(name = "tcWechatShared", version = 1)
@Deprecated
public class WechatShareJsPlugin extends JsPlugin2 implements EventCenter.RefreshListener {
    /**
     * Stays -1 until a call includes scene.
     */
    public int scene = -1;
    public String title = "";
    public String description = "";
    public String webPageUrl = "";
    public String thumbPath = "";
    public long lastEventTime = 0;

    @Override
    public String getPluginName() {
        return "tcWechatShared";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {
        // no-op
    }

    @Override
    public void clearPending() {
        super.clearPending();
        EventCenter.getInstance().removeStatusListener(this);
    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // Each field is overwritten only when its key is present, so an omitted key keeps the
            // value from an earlier call on this instance. getInt throws JSONException for a scene
            // that can't be read as an int, and the catch then reports -7.
            if (jsonObject.has("scene")) {
                scene = jsonObject.getInt("scene");
            }
            if (jsonObject.has("title")) {
                title = jsonObject.getString("title");
            }
            if (jsonObject.has("description")) {
                description = jsonObject.getString("description");
            }
            if (jsonObject.has("web_page_url")) {
                webPageUrl = jsonObject.getString("web_page_url");
            }
            if (jsonObject.has("thumb_path")) {
                thumbPath = jsonObject.getString("thumb_path");
            }
            // Stamped right before the share call so that a refresh result raised by it matches
            // this instance.
            lastEventTime = ShareManager.sentinel = System.currentTimeMillis();
            // scene == 1 becomes the final boolean argument; any other value, including the
            // default -1, passes false.
            ShareManager.getInstance().shareWebpageToWeChatByUrl(host.getActivity(),
                    title, description, webPageUrl, thumbPath, scene == 1);
        } catch (JSONException ex) {
            ex.printStackTrace();
            HashMap<String, Object> responseData = new HashMap<>();
            responseData.put("Result", ResultCodes.toLegacyStatus(-7));
            callback.respond(JsResponses.buildResponseWithMap(0, "failed", responseData));
        }
        return true;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        EventCenter.getInstance().addStatusListener(this);
    }

    @Override
    public void onEvent(RefreshResult refreshResult) {
        if (ShareManager.sentinel != lastEventTime) {
            return;
        }
        HashMap<String, Object> responseData = new HashMap<>();
        responseData.put("Result", ResultCodes.toLegacyStatus(refreshResult.code));
        // Code 0 maps to success; the Result entry holds the legacy status of the refresh result's
        // code.
        String response = JsResponses.buildResponseWithMap(0,
                (refreshResult.code == 0) ? "success" : "failed", responseData);
        callback.respond(response);
    }
}
