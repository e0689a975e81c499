/*
 * Answers a web page's bridge request telling, for each given activity id, whether a calendar
 * event exists for it. handle reads an optional rationale text and asks for the read-calendar
 * runtime permission. Only when it is granted does it read the ids from the same request JSON,
 * check each one on a new thread, and respond with an array of id/status pairs. A denial or any
 * caught error responds with code 1. Responses go through callback from the permission and thread
 * callbacks, so they arrive after handle has already returned.
 */
package calendar.reminder;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CanOpenAppPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.PermissionRequest;

import java.util.ArrayList;
import java.util.List;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@JsPlugin(name = "u51GetReminderEventStatus", version = 1)
public class ReminderStatusPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        // Same string as the annotation's name on the class.
        return "u51GetReminderEventStatus";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(final String json) {
        // Empty means no rationale. A malformed request only prints its stack trace and leaves
        // this empty, so the permission request still goes ahead.
        String rationale = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            rationale = jsonObject.optString("rationale", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //UI界面请求权限
        PermissionRequest permissions = U51AndPermission.with(host.getActivity())
                .runtime()
                .permission("android.permission.READ_CALENDAR");
        // A rationale dialog is attached only when the page supplied non-empty text.
        if (!rationale.equals("")) {
            permissions.rationale(new RuntimeRationale(rationale));
        }
        permissions.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                try {
                    //已获得权限
                    List<String> activityIds = JsonUtil.getStringList(json, "activityIds", null);
                    // Calendar lookups run off the calling thread; the outer catch only covers
                    // starting the thread, and run() answers its own errors.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                            List<ReminderStatus> result = new ArrayList<>();
                            // If the id list comes back null, this loop throws and the catch at
                            // the end of run answers "failed".
                            for (String activityId : activityIds) {
                                ReminderStatus status = new ReminderStatus();
                                status.activityId = activityId;
                                // Status is 1 when an event exists and 0 otherwise. For example,
                                // ids ["x","y"] with only x present serialize as
                                // [{"a":"x","b":1},{"a":"y","b":0}].
                                status.status = (CanOpenAppPlugin.hasCalendarEvent(host.getActivity(), status.activityId) ? 1 : 0);
                                result.add(status);
                            }
                            String resultString = new Gson().toJson(result);
                            // The Gson text is parsed again into an org.json array, the type the
                            // response builder takes. If that parse fails, the success response is
                            // still sent with the array left null.
                            JSONArray jsonArray = null;
                            try {
                                jsonArray = new JSONArray(resultString);
                            } catch (JSONException e) {
                                HybridConfig.logError("u51GetReminderEventStatus", Log.getStackTraceString(e));
                            }
                            callback.respond(JsResponses.buildResponseWithArray(0, "success", "Result", jsonArray));
                            } catch (Exception e) {
                                HybridConfig.logError("u51GetReminderEventStatus", Log.getStackTraceString(e));
                                callback.respond(JsResponses.buildResponse(1, "failed"));
                            }
                        }
                    }).start();
                } catch (Exception e) {
                    HybridConfig.logError("u51GetReminderEventStatus", Log.getStackTraceString(e));
                    callback.respond(JsResponses.buildResponse(1, "failed"));
                }
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                //未获得日历权限
                callback.respond(JsResponses.buildResponse(1, "无访问日历权限"));
            }
        }).start();
        // Returning true marks the request as handled; the real answer is sent later through
        // callback.
        return true;
    }

    // JSON keys are the short ones the page exchanges
    public static class ReminderStatus {
        /**
         * Carries the id as it was received from the page, so each result can be matched to its
         * request.
         */
        @SerializedName("a")
        public String activityId;
        @SerializedName("b")
        public int status;
    }
}
