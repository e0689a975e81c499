/*
 * Answers a JavaScript bridge call by sending the logger parameters last held by LoggerManager
 * back to the page as JSON. handle always returns true and responds with code 0 and the built
 * object, or code 1 "failed" when there are no parameters, building returns null, or an exception
 * is thrown.
 */
package app.jsplugin.logging;

import android.util.Log;

import com.google.gson.Gson;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.appctx.LoggerManager;
import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;

@JsPlugin(name = "u51GetLogEvent", version = 2)
public class GetLogEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51GetLogEvent";
    }

    @Override
    public void init2(JsHost host, JsWebView webView) {

    }

    @Override
    public boolean handle(String params) {
        try {
            LoggerManager.getInstance();
            LoggerParams loggerParams = LoggerManager.getLastParams();

            // Null parameters skip building, so they reach the same failure response as a build
            // error.
            JSONObject eventJson = loggerParams == null ? null : buildEventJson(loggerParams);
            if (eventJson == null) {
                // No params, or building the JSON failed.
                callback.respond(JsResponses.buildResponseWithJson(1, "failed", "Result", ""));
            } else {
                callback.respond(JsResponses.buildResponseWithObject(0, "success", "Result", eventJson));
            }
        } catch (Exception e) {
            // Exceptions other than JSONException thrown while building arrive here rather than in
            // buildEventJson.
            callback.respond(JsResponses.buildResponseWithJson(1, "failed", "Result", ""));
        }

        return true;
    }

    public final JSONObject buildEventJson(LoggerParams loggerParams) {
        try {
            JSONObject result = new JSONObject();
            result.put("uuid", loggerParams.getUuid());
            result.put("service", loggerParams.getService());

            Gson gson = new Gson();
            // Gson serializes the events, which are then parsed back into an org.json object.
            String jsonEvents = gson.toJson(loggerParams.getContent().getEvents());

            // If the Gson output is not a JSON object, this constructor throws JSONException and
            // the method returns null.
            result.put("events", new JSONObject(jsonEvents));
            JSONObject retention = new JSONObject();
            retention.put("rqd", new JSONObject("{}"));
            retention.put("rsd", new JSONObject("{}"));
            result.put("retention", retention);

            return result;
        } catch (JSONException e) {
            Log.e("u51GetLogEvent", Log.getStackTraceString(e));

            return null;
        }
    }
}
