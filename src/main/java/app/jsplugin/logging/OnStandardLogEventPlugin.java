/*
 * Handles the onStandardLogEvent JS call with the same flow as onLogEvent, but also forwards the
 * optional t_s and t_v strings. A non-empty "events" string is required, and the other fields
 * default to 0 or empty strings. type picks the LoggerFromType, and H5Logger.logJsonH5 receives
 * all the values. The callback gets code 0 "success" after the log call, or code 1 "failed" when
 * events are missing or anything throws.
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

@JsPlugin(name = "onStandardLogEvent", version = 1)
public class OnStandardLogEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "onStandardLogEvent";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            JSONObject arguments = new JSONObject(params);

            // Rejects both a missing key and an empty value, answering code 1 before anything is
            // logged.
            if (!arguments.has("events") || TextUtils.isEmpty(arguments.getString("events"))) {
                callback.respond(JsResponses.buildResponse(1, "failed"));

                return true;
            }

            String events = arguments.getString("events");

            int type = 0;       // 默认type 0   LOGGER_FROM_USER
            if (arguments.has("type")) {
                type = arguments.getInt("type");
            }

            int sendPolicy = 0;
            if (arguments.has("sendPolicy")) {
                sendPolicy = arguments.getInt("sendPolicy");
            }

            String service = "";
            if (arguments.has("service")) {
                service = arguments.getString("service");
            }

            // t_v and t_s are passed through as raw strings without checks; logJsonH5 receives t_s
            // before t_v, the reverse of the order they are read here.
            String t_v = "";
            if (arguments.has("t_v")) {
                t_v = arguments.getString("t_v");
            }

            String t_s = "";
            if (arguments.has("t_s")) {
                t_s = arguments.getString("t_s");
            }

            String retention = "";
            if (arguments.has("retention")) {
                retention = arguments.getString("retention");
            }

            String experimentField = "";
            if (arguments.has("experiment")) {
                experimentField = arguments.getString("experiment");
            }
            String experiments = "";
            if(arguments.has("experiments")){
                experiments = arguments.getString("experiments");
            }

            LoggerFromType fromType = LoggerFromType.TYPE_LOGGER_FROM_USER;

            // Maps type to the log source: 1 gives the empty-event source, 2 the developer source,
            // and 0 or any other number keeps the user source. For example, type 7 logs as a user
            // event.
            switch (type) {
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

            // Two fixed true flags follow the sendPolicy flag, which is true only when sendPolicy
            // is 1.
            H5Logger.getInstance().logJsonH5(
                    fromType,
                    (sendPolicy == 1),
                    true,
                    true,
                    service,
                    t_s,
                    t_v,
                    U51GapType.H5Web,
                    events, retention, experimentField, experiments);

            callback.respond(JsResponses.buildResponse(0, "success"));

            return true;
        } catch (Exception e) {
            // Exceptions from parsing, such as a non-numeric type or sendPolicy, or from logging
            // end up here and are answered with code 1; handle still returns true.
            Log.e("onStandardLogEvent", Log.getStackTraceString(e));
            callback.respond(JsResponses.buildResponse(1, "failed"));

            return true;
        }
    }
}
