/*
 * Passes a page's navigation bar style request straight to the native host and answers success.
 * NavigationBarStyle is the Gson model for that request's JSON, with default values for absent
 * keys.
 */
package app.hybrid.plugins;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.json.GsonUtil;

/**
 * 设置顶部导航条的样式。
 * <dl>
 * <dt>插件名</dt>
 * <dd>u51SetNavigationBarStyle</dd>
 * </dl>
 */
@JsPlugin(name = "u51SetNavigationBarStyle", version = 1)
public class SetNavigationBarStylePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationBarStyle";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {}

    /**
     * The raw JSON goes to the host unchanged; the defaults in NavigationBarStyle apply only where
     * that model is used to parse it.
     */
    @Override public boolean handle(String s) {
        host.invokeNative("message_hybrid_set_navigationbar_style", s);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }
    
    /**
     * Defaults to a white background and a light foreground. When Gson parses JSON without one of
     * these keys, the initialized default stays in place.
     */
    public static class NavigationBarStyle {
        @SerializedName("backgroundColor")
        private String backgroundColor = "#FFFFFF";
        @SerializedName("isForegroundDark")
        private boolean isForegroundDark = false;

        public String getBackgroundColor() {
            return backgroundColor;
        }

        public boolean isForegroundDark() {
            return isForegroundDark;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setForegroundDark(boolean foregroundDark) {
            isForegroundDark = foregroundDark;
        }

        /**
         * Serializes itself back to JSON through GsonUtil, so the output uses the same key names
         * as the annotations.
         */
        @Override
        public String toString() {
            return GsonUtil.toJson2(this);
        }
    }
}
