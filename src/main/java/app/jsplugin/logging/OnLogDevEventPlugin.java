/*
 * Handles the u51OnLogDevEvent JS call by forwarding a non-empty "events" string to
 * H5Logger.logFields as a developer-source log, together with the optional sendPolicy, service,
 * retention and experiment fields. The callback then receives code 0 "success", or code 1 "failed"
 * on bad input or any exception.
 */
package app.jsplugin.logging;

import android.text.TextUtils;
import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;
import com.u51.loggerkit.microlog.type.LoggerFromType;

import org.json.JSONObject;

import app.appctx.H5Logger;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51OnLogDevEvent", version = 1)
public class OnLogDevEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51OnLogDevEvent";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject arguments = new JSONObject(params);
            // A missing key and an empty string both fail early with code 1, and no log is
            // written.
            if (!arguments.has("events") || TextUtils.isEmpty(arguments.getString("events"))) {
                callback.respond(JsResponses.buildResponse(1, "failed"));
                return true;
            }

            String events = arguments.getString("events");
            // Optional fields default to 0 or an empty string when absent; a present but
            // non-numeric sendPolicy throws and is answered with "failed".
            int sendPolicy = 0;
            if (arguments.has("sendPolicy")){
                sendPolicy = arguments.getInt("sendPolicy");
            }
            String service = "";
            if(arguments.has("service")){
                service = arguments.getString("service");
            }
            String retention = "";
            if(arguments.has("retention")){
                retention = arguments.getString("retention");
            }
            String experimentField = "";
            if (arguments.has("experiment")){
                experimentField = arguments.getString("experiment");
            }
            // The source type is always developer, whatever the page sends. Only sendPolicy 1
            // turns the second argument on; 0, 2 or any other value leave it false.
            H5Logger.getInstance().logFields(
                    LoggerFromType.TYPE_LOGGER_FROM_DEV,
                    (sendPolicy == 1),
                    true,
                    true,
                    service,
                    U51GapType.H5Web,
                    events, retention, experimentField);

            callback.respond(JsResponses.buildResponse(0, "success"));
        } catch (Exception e) {
            // Any parse or logging exception is logged under the plugin name and answered with
            // code 1; handle still returns true.
            Log.e("u51OnLogDevEvent", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));
        }
        return true;
    }
}
