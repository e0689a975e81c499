/*
 * Forwards a page's request to hide or show the left toolbar buttons to the native host as a
 * boolean message, then answers success.
 */
package app.hybrid.plugins;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import org.json.JSONObject;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

/**
 * 隐藏或者显示左侧按钮。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51ControlLeftBtns</dd>
 * </dl>
 */
@JsPlugin(name = "u51ControlLeftBtns", version = 1)
public class ControlLeftBtnsPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51ControlLeftBtns";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * A missing hide key means false, so the buttons are shown. On a parse failure the exception
     * is swallowed and no response is sent, but true is still returned.
     */
    @Override public boolean handle(String s) {
        try{
            JSONObject jsonObject = new JSONObject(s);
            boolean isHide = false;
            if(jsonObject.has("hide")){
                isHide = jsonObject.getBoolean("hide");
            }
            host.invokeNative("message_hybrid_control_left_buttons", isHide);
            callback.sendResponse(JsResponses.buildResponse(0, "success"));
        }catch(Exception e){}
        return true;
    }
}
