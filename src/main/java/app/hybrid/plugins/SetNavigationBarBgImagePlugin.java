/*
 * Passes the raw request JSON to the native host to set a background image on the navigation bar
 * and answers code 0 "success". BgImageParams describes the single "url" key, which defaults to an
 * empty string.
 */
package app.hybrid.plugins;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51SetNavigationBarBgImage", version = 1)
public class SetNavigationBarBgImagePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationBarBgImage";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_set_navigationbar_bg_image", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

    public static class BgImageParams {

        @SerializedName("url")
        public String url = "";

    }
}
