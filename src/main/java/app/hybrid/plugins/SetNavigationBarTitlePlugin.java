package app.hybrid.plugins;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

@JsPlugin(name = "setNavigationBarTitle", version = 1)
public class SetNavigationBarTitlePlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "setNavigationBarTitle";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {

        try {
            JSONObject jsonObject = new JSONObject(json);
            String title = jsonObject.has("title") ? jsonObject.getString("title") : "";
            String subTitle = jsonObject.has("subTitle") ? jsonObject.getString("subTitle") : "";
            int font = jsonObject.has("font") ? jsonObject.getInt("font") : 17;
            int subFont = jsonObject.has("subFont") ? jsonObject.getInt("subFont") : 11;
            host.invokeNative("message_hybrid_set_navigationbar_title", title);
            host.invokeNative("message_hybrid_set_navigationbar_sub_title", subTitle);
            host.invokeNative("message_hybrid_set_navigationbar_title_font_size", font);
            host.invokeNative("message_hybrid_set_navigationbar_sub_title_font_size", subFont);
            callback.respondResult(true);
        } catch (Exception e) {
            HybridConfig.error("setNavigationBarTitle", Log.getStackTraceString(e));
            callback.respondResult(false);
        }
        return true;
    }

}
