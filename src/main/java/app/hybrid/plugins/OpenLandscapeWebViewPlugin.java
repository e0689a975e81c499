/*
 * Opens a web page for a result from a bridge request. Gson maps the request JSON onto
 * OpenLandscapeParams and passes its hideNavi flag to the launcher. The page's exit code and
 * arguments come back through onActivityResult under request code 12321 and are sent to the
 * calling page.
 */
package app.hybrid.plugins;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.blankj.utilcode.util.GsonUtils;
import com.u51.android.jsbridgeweb.util.WebViewLauncher;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51OpenLandscapeWebView", version = 1)
public class OpenLandscapeWebViewPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "u51OpenLandscapeWebView";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String json) {
        // Keys missing from the request keep the field defaults, so {} opens with hideNavi, push
        // and u51 true and noToken false.
        OpenLandscapeParams params = GsonUtils.fromJson(json, OpenLandscapeParams.class);
        WebViewLauncher.openWebViewForResult(host, this, 12321,
                params.title, params.url,
                params.params, params.push, params.u51, !params.noToken, params.hideNavi);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int code = 0;
        String args = "";
        // Null data or a result other than RESULT_OK sends no response to the page.
        if (requestCode == 12321 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                code = data.getIntExtra("exitCode", 0);
                args = data.getStringExtra("exitArgs");
                callback.respond(JsResponses.buildResponseWithValue(code, "", "data", args));
            }
        }
    }

    /**
     * Gson target for the request; the initialisers are the values used when a key is absent.
     */
    public static class OpenLandscapeParams {

        @SerializedName("hideNavi")
        private boolean hideNavi = true;

        @SerializedName("title")
        private String title = "";

        @SerializedName("url")
        private String url = "";

        @SerializedName("params")
        private String params = "";

        @SerializedName("push")
        private boolean push = true;

        @SerializedName("u51")
        private boolean u51 = true;

        @SerializedName("noToken")
        private boolean noToken = false;

    }

}
