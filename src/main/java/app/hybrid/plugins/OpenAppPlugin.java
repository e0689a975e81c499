/*
 * Opens a URI on behalf of a web page: parses the JSON params, prefers "appuri" over "url", opens
 * the chosen URI from the host activity, and answers through the callback with code 0 for success
 * or 1 for failure.
 */
package app.hybrid.plugins;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CommonMethod;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import app.bridge2.JsResponses;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import org.json.JSONObject;

/**
 * open app
 */
@JsPlugin(name = "openApp", version = 1)
public class OpenAppPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "openApp";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject json = new JSONObject(params);
            String appUri = json.optString("appuri");
            // getString throws when "url" is absent, even if "appuri" is set, so such requests
            // fall into the catch and answer failed.
            String url = json.getString("url");
            // Example: {"appuri":"","url":"u"} picks "u", since an empty appuri counts as missing.
            String uri = TextUtils.isEmpty(appUri) ? url : appUri;
            boolean result = CommonMethod.openUri(host.getActivity(), uri);
            if (result) {
                callback.respond(JsResponses.buildResponse(0, "success"));
            } else {
                callback.respond(JsResponses.buildResponse(1, "failed"));
            }
        } catch (Exception e) {
            HybridConfig.logError("openApp", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }
        // Returns true on every path, failures included.
        return true;
    }
}
