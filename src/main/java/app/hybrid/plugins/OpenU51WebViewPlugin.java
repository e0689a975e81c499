/*
 * Opens a new web view screen from page parameters under request code 10046 and, once that screen
 * finishes with RESULT_OK, passes its exit code and arguments back to the page. handle reads the
 * optional fields with defaults and picks between two WebViewLauncher methods. onActivityResult
 * answers the pending callback. Nothing is sent on launch itself, so the page hears back only
 * through the activity result.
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
 * push 是否使用push动画
 * noToken 是否需要携带token参数
 * title 标题
 * url 打开的链接
 * params 原生页面使用的参数
 */
@JsPlugin(name = "openU51WebView", version = 2)
public class OpenU51WebViewPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openU51WebView";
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
            // isU51 is fixed to true here, whereas OpenWebViewPlugin reads it from the u51 key.
            boolean isU51 = true;
            // needToken is the inverse of noToken, and a missing noToken key means a token is
            // needed.
            boolean needToken = json.has("noToken") ? !json.getBoolean("noToken") : true;
            // A true hideHeader selects openWebViewWithNavBar with an extra true argument;
            // otherwise the close-button variant is used.
            if (json.has("hideHeader") && json.getBoolean("hideHeader")) {
                //打开页面不显示header
                WebViewLauncher.openWebViewWithNavBar(host, this, 10046, title, url, pageParams, isPush, isU51, needToken, true, isShowClose);
            } else {
                WebViewLauncher.openWebViewWithCloseButton(host, this, 10046, title, url, pageParams, isPush, isU51, needToken, isShowClose);
            }
        } catch (Exception e) {
            // Parse and launch errors are only logged, and the page gets no reply.
            HybridConfig.logError("openU51WebView", Log.getStackTraceString(e));
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // 10046 must match the request code passed in handle; other codes or non-OK results leave
        // the callback unanswered.
        if (requestCode == 10046 && resultCode == Activity.RESULT_OK) {
            // A missing exitCode extra defaults to 0, and exitArgs is passed on as JSON under data
            // with an empty message.
            int exitCode = intent.getIntExtra("exitCode", 0);
            String exitArgs = intent.getStringExtra("exitArgs");
            callback.respond(JsResponses.buildResponseWithJson(exitCode, "", "data", exitArgs));
        }
    }
}
