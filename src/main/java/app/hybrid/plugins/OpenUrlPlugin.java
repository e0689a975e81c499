/*
 * Opens a URL from the page in an external browser through CommonMethod.launchBrowser and reports
 * true or false. It answers false for a missing or empty url and for params that are not valid
 * JSON. It answers true once launchBrowser returns without throwing.
 */
package app.hybrid.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * open url
 */
@JsPlugin(name = "openUrl", version = 1)
public class OpenUrlPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openUrl";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject json = new JSONObject(params);
            // A missing url key is treated the same as an empty one, and no browser is launched.
            String url = "";
            if (json.has("url")) {
                url = json.getString("url");
            }
            if (TextUtils.isEmpty(url)) {
                callback.respondResult(false);
            } else {
                CommonMethod.launchBrowser(host.getActivity(), url);
                callback.respondResult(true);
            }
        } catch (JSONException e) {
            // Only JSONException is caught here, so only parse problems are logged and reported as
            // false.
            HybridConfig.logError("openUrl", Log.getStackTraceString(e));
            callback.respondResult(false);
        }
        return true;
    }
}
