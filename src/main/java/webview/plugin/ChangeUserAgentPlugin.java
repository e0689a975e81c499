/*
 * JS bridge plugin that sets the WebView's user agent to the "userAgent" string from the call's
 * JSON parameters. It reports the outcome through the callback inherited from JsPlugin2. Bad JSON,
 * a missing key or an empty value fails with code 1 and returns false; init2 does nothing.
 */
package webview.plugin;

import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;

import org.json.JSONObject;

import app.bridge2.JsPlugin2;
import app.bridge2.JsHost;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = ChangeUserAgentPlugin.PLUGIN_NAME, version = 1)
public class ChangeUserAgentPlugin extends JsPlugin2 {
    public static final String PLUGIN_NAME = "u51ChangeUserAgent";

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {

    }

    @Override
    public String getPluginName() {
        return PLUGIN_NAME;
    }

    @Override
    public boolean handle(String param) {
        String userAgent = null;
        try {
            JSONObject jsonObject = new JSONObject(param);
            // getString throws when the key is absent, so a missing userAgent is reported as a
            // JSON format error, not as the empty-value error.
            userAgent = jsonObject.getString("userAgent");
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailure(JsResponses.buildResponse(1, "JSON格式有误"));
            return false;
        }
        if (TextUtils.isEmpty(userAgent)) {
            callback.onFailure(JsResponses.buildResponse(1, "UserAgent不可为空"));
            return false;
        }
        // Reached only with a non-empty user agent; the setting is applied before onSuccess(true)
        // is sent.
        webView.getWebView().getSettings().setUserAgent(userAgent);
        callback.onSuccess(true);
        return true;
    }
}
