/*
 * Fetches the native navigation bar style for the page in two steps. handle sends the params to
 * the host as message_hybrid_get_navigationbar_style and answers code 0 at once. When handleCall
 * later receives message_hybrid_return_navigationbar_style with a NavigationBarStyle, Gson turns
 * it into a second code 0 reply that carries alpha, backgroundColor and isForegroundDark under
 * Result.
 */
package app.hybrid.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;
import app.json.GsonUtil;

/**
 * 获取基础导航样式
 */
@JsPlugin(name = "u51GetNavigationBarStyle", version = 1)
public class GetNavigationBarStylePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51GetNavigationBarStyle";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        host.invokeNative("message_hybrid_get_navigationbar_style", params);
        callback.sendResponse(JsResponses.buildResponse(0, "success"));
        return true;
    }

    @Override
    public Object handleCall(String type, Object extra) {
        // Other message types fall through to the inherited handling untouched. This type is also
        // passed on after the reply is sent.
        if (!TextUtils.isEmpty(type)
                && type.equals("message_hybrid_return_navigationbar_style")) {
            try {
                // An extra of another type throws ClassCastException, which is logged and answered
                // with false; a null extra sends nothing.
                NavigationBarStyle navigationBarStyle = (NavigationBarStyle) extra;
                if (navigationBarStyle != null) {
                    JsonObject resultJsonObject = new JsonObject();
                    resultJsonObject.addProperty("code", 0);
                    resultJsonObject.addProperty("msg", "success");
                    JsonElement entryValue = new Gson().toJsonTree(navigationBarStyle);
                    resultJsonObject.add("Result", entryValue);
                    callback.sendResponse(resultJsonObject.toString());
                }
            } catch (Exception e) {
                HybridConfig.logError(getPluginName(), Log.getStackTraceString(e));
                callback.sendResult(false);
            }

        }
        return super.handleCall(type, extra);
    }

    /**
     * Gson serializes the private fields under their SerializedName keys. Unset fields default to
     * alpha 0, backgroundColor #FFFFFF and isForegroundDark false.
     */
    public static class NavigationBarStyle {

        @SerializedName("alpha")
        private float alpha;

        @SerializedName("backgroundColor")
        private String backgroundColor = "#FFFFFF";

        @SerializedName("isForegroundDark")
        private boolean isForegroundDark = false;

        public void setAlpha(float alpha) {
            this.alpha = alpha;
        }

        public void setBackgroundColor(String backgroundColor) {
            this.backgroundColor = backgroundColor;
        }

        public void setForegroundDark(boolean foregroundDark) {
            isForegroundDark = foregroundDark;
        }

        @Override
        public String toString() {
            return GsonUtil.toJson2(this);
        }
    }

}
