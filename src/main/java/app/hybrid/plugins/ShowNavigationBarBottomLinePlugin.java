/*
 * Toggles the line under the navigation bar. It reads the optional boolean show from the params,
 * defaulting to true, sends it to the host as the message_hybrid_show_navigationbar_bottomline
 * native message, and answers code 0.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

/**
 * 显示基础导航条下方的线
 */
@JsPlugin(name = "u51ShowNavigationBarBottomLine", version = 1)
public class ShowNavigationBarBottomLinePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51ShowNavigationBarBottomLine";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            // Invalid JSON or a non-boolean show drops into the empty catch, so neither the host
            // message nor any response is sent.
            JSONObject jsonObject = new JSONObject(params);
            boolean show = true;
            if (jsonObject.has("show")) {
                show = jsonObject.getBoolean("show");
            }
            host.invokeNative("message_hybrid_show_navigationbar_bottomline", show);
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
        }
        return true;
    }

}
