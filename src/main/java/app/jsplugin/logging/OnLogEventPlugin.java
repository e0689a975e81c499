/*
 * Handles the onLogEvent JS call. It requires "events" to be a non-empty string and reads the
 * optional type, sendPolicy, service, retention, experiment and experiments fields with defaults.
 * It then maps type to a LoggerFromType and hands everything to H5Logger.logFieldsWithExperiment.
 * The page gets code 0 "success" after logging, or code 1 "failed" on missing events or any
 * exception, and handle returns true in every case.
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

@JsPlugin(name = "onLogEvent", version = 6)
public class OnLogEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "onLogEvent";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject arguments = new JSONObject(params);
            // has() alone is not enough: an "events" key holding an empty string is also rejected
            // before anything is logged.
            if (!arguments.has("events") || TextUtils.isEmpty(arguments.getString("events"))) {
                callback.respond(JsResponses.buildResponse(1, "failed"));
                return true;
            }

            String events = arguments.getString("events");
            int type = 0;       // 默认type 0   LOGGER_FROM_USER
            if (arguments.has("type")) {
                // getInt throws for a non-numeric type, which sends the call to the catch block
                // and a "failed" response.
                type = arguments.getInt("type");
            }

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

            String experiments = "";
            if(arguments.has("experiments")){
                experiments = arguments.getString("experiments");
            }

            LoggerFromType fromType = LoggerFromType.TYPE_LOGGER_FROM_USER;
            // Type 1 selects the empty-event source and 2 the developer source; 0 and any unknown
            // value, such as 5, keep the user source set above.
            switch(type) {
                case 0:
                    //默认type 0   LOGGER_FROM_USER
                    break;
                case 1:
                    fromType = LoggerFromType.TYPE_LOGGER_FROM_EMPTY_EVENT;
                    break;
                case 2:
                    fromType = LoggerFromType.TYPE_LOGGER_FROM_DEV;
                    break;
                default:
                    break;
            }

            // sendPolicy is reduced to a flag that is true only for 1; the two following flags are
            // always true.
            H5Logger.getInstance().logFieldsWithExperiment(fromType, (sendPolicy == 1), true, true, service,
                    U51GapType.H5Web, events, retention, experimentField, experiments);
            callback.respond(JsResponses.buildResponse(0, "success"));
            return true;
        } catch (Exception e) {
            Log.e("onLogEvent", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));
            return true;
        }

    }
}
