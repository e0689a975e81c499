/*
 * Handles u51RemoveReminderEvent: it asks for calendar write permission, showing the page's
 * rationale text when one is given, and on grant deletes the calendar event identified by the
 * request's activityId. Replies arrive later through callback: code 0 "success" when the delete
 * returns true, and code 1 otherwise, including on denial. handle always returns true.
 */
package calendar.reminder;

import android.util.Log;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.jsbridgeweb.util.CanOpenAppPlugin;
import com.u51.android.jsbridgeweb.util.HybridConfig;
import com.u51.android.permission.Action;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.PermissionRequest;

import java.util.List;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import org.json.JSONObject;

@JsPlugin(name = "u51RemoveReminderEvent", version = 1)
public class RemoveReminderEventPlugin extends JsPlugin2 {
    @Override
    public String getPluginName() {
        return "u51RemoveReminderEvent";
    }

    @Override
    public void init2(JsHost jsHost, JsWebView jsWebView) {
    }

    @Override
    public boolean handle(final String json) {
        // Stays empty when the request is not valid JSON, and then no rationale is attached to the
        // permission request.
        String rationale = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            rationale = jsonObject.optString("rationale", "");//Rationale文案，JS没有传则为空
        } catch (Exception e) {
            e.printStackTrace();
        }
        //UI界面请求权限
        PermissionRequest permissions = U51AndPermission.with(host.getActivity())
                .runtime()
                .permission("android.permission.WRITE_CALENDAR");
        if (!rationale.equals("")) {
            permissions.rationale(new RuntimeRationale(rationale));
        }
        permissions.onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                try {
                    //已获得权限
                    String activityId = JsonUtil.getString(json, "activityId", null);
                    boolean isSucceed = CanOpenAppPlugin.deleteCalendarEvent(host.getActivity(), activityId);
                    if (isSucceed) {
                        //删除日历事件成功
                        callback.respond(JsResponses.buildResponse(0, "success"));
                    } else {
                        //删除日历事件失败
                        callback.respond(JsResponses.buildResponse(1, "failed"));
                    }
                } catch (Exception e) {
                    // A thrown exception and a delete that returns false get the same code 1
                    // "failed" reply; only the exception is logged.
                    HybridConfig.logError("u51RemoveReminderEvent", Log.getStackTraceString(e));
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
}
