/*
 * Answers the page whether a package is installed. It reads packagename from the params, asks
 * CommonMethod.isAppInstalled with the host activity, and wraps that value under the Result key in
 * a code 0 response. Any exception, including bad JSON or a missing key, is logged through
 * HybridConfig and answered with code 1 "failed".
 */
package app.hybrid.plugins;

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
 * 是否安装了某个app
 */
@Deprecated
@JsPlugin(name = "canOpenApp", version = 1)
public class CanOpenAppPlugin extends JsPlugin2 {

    @Override
    public String getPluginName() {
        return "canOpenApp";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String packageName = jsonObject.getString("packagename");
            // The Result value is whatever isAppInstalled returns, passed unchanged to
            // buildResponseWithValue.
            String response = JsResponses.buildResponseWithValue(0, "success", "Result",
                    CommonMethod.isAppInstalled(host.getActivity(), packageName, "0"));
            callback.sendResponse(response);

        } catch (Exception e) {
            HybridConfig.logError("canOpenApp", Log.getStackTraceString(e));
            callback.sendResponse(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }

}
