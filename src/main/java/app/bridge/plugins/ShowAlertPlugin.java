/*
 * Serves a "showAlert" request from a web page: it parses the JSON parameters, shows the message
 * as an alert on the host activity, then answers through the callback with code 0, or -1 with the
 * exception text if anything throws.
 */
package app.bridge.plugins;

import android.util.Log;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsWebView;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import app.bridge2.JsResponses;
import com.u51.android.jsbridgeweb.util.GetCommonParamsPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import org.json.JSONObject;

@JsPlugin(name = "showAlert", version = 1)
public class ShowAlertPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "showAlert";
    }

    @Override
    public void init2(JsHost host, JsWebView jsWebView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing "message" key leaves the text empty, so "{}" still shows an alert with
            // blank text.
            String message = "";
            if (jsonObject.has("message")) {
                message = jsonObject.getString("message");
            }

            GetCommonParamsPlugin.showAlert(host.getActivity(), message);

            String response = JsResponses.buildResponse(0, "success");
            callback.respond(response);

        } catch (Exception e) {
            // On failure a log entry is written and the page gets an error response.
            HybridConfig.logError("ShowAlertPlugin", Log.getStackTraceString(e));
            // String.valueOf turns a null exception message into "null" instead of throwing inside
            // the catch.
            callback.respond(JsResponses.buildResponse(-1, String.valueOf(e.getMessage())));
        }
        // Returns true on both paths.
        return true;
    }
}
