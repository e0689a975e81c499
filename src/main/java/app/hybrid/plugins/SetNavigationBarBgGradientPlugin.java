/*
 * Passes the raw request JSON to the native host to set a gradient background on the navigation
 * bar and answers code 0 "success". GradientParams describes the expected keys.
 */
package app.hybrid.plugins;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51SetNavigationBarBgGradient", version = 1)
public class SetNavigationBarBgGradientPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51SetNavigationBarBgGradient";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        host.invokeNative("message_hybrid_set_navigationbar_bg_gradient", json);
        callback.respond(JsResponses.buildResponse(0, "success"));
        return true;
    }

    /**
     * Request shape with the values Gson keeps for absent keys: empty start and end colour strings
     * and mode 0.
     */
    public static class GradientParams {

        @SerializedName("colorStart")
        public String colorStart = "";

        @SerializedName("colorEnd")
        public String colorEnd = "";

        @SerializedName("mode")
        public int mode = 0;

    }

}
