/*
 * Handles the u51AddReminderEvent bridge call from a web page: it asks for calendar write
 * permission, showing the page's rationale text if one is given, and on grant maps the request
 * into ReminderEventParams and adds a calendar event. The outcome goes back through callback as
 * code 0 "success" or code 1 with a message. handle itself always returns true, because the reply
 * comes later from the permission callbacks. init2 must run before a grant arrives, since the
 * event is written with the application context it stores.
 */
package calendar.reminder;

import android.content.Context;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CanOpenAppPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.PermissionRequest;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.GsonUtil;

import org.json.JSONObject;

@JsPlugin(name = "u51AddReminderEvent", version = 1)
public class AddReminderEventPlugin extends JsPlugin2 {
    /**
     * Shared by every call; startTime must match yyyy-MM-dd HH:mm:ss exactly, and a parse failure
     * ends in the catch below with a "failed" reply.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    public Context context;
    @Override
    public String getPluginName() {
        return "u51AddReminderEvent";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {
        context = jsHost.getActivity().getApplication();
    }

    @Override
    public boolean handle(final String json) {
        String rationale = "";
        // A malformed request only loses the rationale here; the permission request still runs,
        // and the same JSON is parsed again after grant.
        try {
            JSONObject jsonObject = new JSONObject(json);
            rationale = jsonObject.optString("rationale", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        //UI界面请求权限
        PermissionRequest permissions = U51AndPermission.with(host.getActivity())
                .runtime()
                .permission("android.permission.WRITE_CALENDAR");
        // With an empty rationale, the request goes ahead with no rationale set.
        if (!rationale.equals("")) {
            permissions.rationale(new RuntimeRationale(rationale));
        }
        permissions.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                try {
                    //已获得权限
                    ReminderEventParams params = GsonUtil.fromJson2(json, ReminderEventParams.class);
                    long millis = dateFormat.parse(params.startTime).getTime();
                    // Title and memo become one description on two lines.
                    String description = params.title + "\n" + params.memo;
                    boolean isSucceed = CanOpenAppPlugin.addCalendarEvent(context, params.account, params.link, description, millis, params.advanceMinutes);
                    if (isSucceed) {
                        //提醒事件成功
                        callback.respond(JsResponses.buildResponse(0, "success"));
                    } else {
                        //提醒事件失败
                        callback.respond(JsResponses.buildResponse(1, "failed"));
                    }
                } catch (Exception e) {
                    HybridConfig.logError("u51AddReminderEvent", Log.getStackTraceString(e));
                    // Any exception, whether from JSON mapping, date parsing or the calendar
                    // insert, gets the same code 1 reply as an insert that returns false.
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
        return true;
    }

    // JSON keys are the short ones the page exchanges
    public static class ReminderEventParams {
        @SerializedName("a")
        public String link;
        @SerializedName("b")
        public String memo;
        @SerializedName("c")
        public String startTime;
        @SerializedName("d")
        public String account;
        @SerializedName("e")
        public String title;
        @SerializedName("f")
        public int advanceMinutes;
    }
}
