/*
 * Opens a new web view screen from page parameters under request code 10045 and, when that screen
 * finishes with RESULT_OK, sends its exit code and arguments back to the page. handle reads the
 * optional fields with defaults and always uses the close-button launcher. onActivityResult
 * answers the pending callback.
 */
package app.hybrid.plugins;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;
import com.u51.android.jsbridgeweb.util.WebViewLauncher;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

/**
 * 打开WebView
 */
@JsPlugin(name = "openWebView", version = 3)
public class OpenWebViewPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openWebView";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject json = new JSONObject(params);
            String url = json.has("url") ? json.getString("url") : "";
            String title = json.has("title") ? json.getString("title") : "";
            String pageParams = json.has("params") ? json.getString("params") : "";
            boolean isPush = json.has("push") && json.getBoolean("push");
            boolean isShowClose = json.has("showClose") && json.getBoolean("showClose");
            // u51 defaults to false when absent, unlike OpenU51WebViewPlugin where it is always
            // true.
            boolean isU51 = json.has("u51") && json.getBoolean("u51");
            // needToken inverts noToken, so a missing key means a token is needed.
            boolean needToken = json.has("noToken") ? !json.getBoolean("noToken") : true;
            WebViewLauncher.openWebViewWithCloseButton(host, this, 10045, title, url, pageParams, isPush, isU51, needToken, isShowClose);
        } catch (Exception e) {
            // Errors are logged only, and no reply is sent to the page.
            HybridConfig.logError("openWebView", Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10045 must match the request code used in handle; a cancelled screen or a different code
        // sends no reply.
        if (requestCode == 10045 && resultCode == Activity.RESULT_OK) {
            // A missing exitCode extra defaults to 0.
            int exitCode = intent.getIntExtra("exitCode", 0);
            String exitArgs = intent.getStringExtra("exitArgs");
            callback.respond(JsResponses.buildResponseWithJson(exitCode, "", "data", exitArgs));
        }
    }
}
