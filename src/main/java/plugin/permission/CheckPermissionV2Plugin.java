/*
 * Checks whether a permission is granted, taking a short alias such as CAMERA instead of the
 * Android name. handle rebuilds the alias map and maps the alias, then picks one of three paths.
 * NOTIFICATION reads the system notification settings through isNotificationEnabled, USERTRACKING
 * always succeeds, and any other name goes through the manifest and grant checks. Each reply uses
 * code 0 for granted and 1 otherwise, and is sent before handle returns true.
 */
package plugin.permission;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.u51.android.annotationsprocessors.annotations.JsPlugin;
import com.u51.android.permission.U51AndPermission;

import java.util.HashMap;
import java.util.Map;

import app.bridge2.JsHost;
import app.bridge2.JsPlugin2;
import app.bridge2.JsResponses;
import app.bridge2.JsWebView;
import app.json.JsonUtil;

import androidx.core.app.NotificationManagerCompat;

/**
 * 按权限别名检查权限是否已授予的 JS 插件
 */
@JsPlugin(name = "u51CheckPermissionV2", version = 1)
public class CheckPermissionV2Plugin extends JsPlugin2 {
    /**
     * Rebuilt on every handle call. STORAGE and PHOTO both map to WRITE_EXTERNAL_STORAGE.
     * NOTIFICATION and USERTRACKING map to themselves, as markers for the special paths below.
     */
    public Map<String, String> permissionNames;

    @Override
    public String getPluginName() {
        return "u51CheckPermissionV2";
    }

    @Override
    public void init2(JsHost h1, JsWebView w2) {
    }

    @Override
    public boolean handle(String action) {

        permissionNames = new HashMap<>();
        permissionNames.put("PHONE_STATE",
                "android.permission.READ_PHONE_STATE");
        permissionNames.put("STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionNames.put("LOCATION",
                "android.permission.ACCESS_FINE_LOCATION");
        permissionNames.put("CAMERA",
                "android.permission.CAMERA");
        permissionNames.put("CONTACTS",
                "android.permission.READ_CONTACTS");
        permissionNames.put("CALENDAR",
                "android.permission.WRITE_CALENDAR");
        permissionNames.put("PHOTO",
                "android.permission.WRITE_EXTERNAL_STORAGE");
        permissionNames.put("RECORD_AUDIO",
                "android.permission.RECORD_AUDIO");
        permissionNames.put("READ_SMS",
                "android.permission.READ_SMS");
        permissionNames.put("NOTIFICATION",
                "NOTIFICATION");
        permissionNames.put("USERTRACKING",
                "USERTRACKING");

        String requestPermissionName = JsonUtil.getString(action, "permission", "");
        // An unknown alias, an empty one and a missing field all give null here and get the
        // need-a-permission reply.
        String realPermissionName = permissionNames.get(requestPermissionName);
        if (realPermissionName == null || TextUtils.isEmpty(realPermissionName)) {
            callback.respond(JsResponses.buildResponse(1, "需要指定权限"));
            return true;
        }

        // The marker names must be caught before the manifest check, where they would never be
        // found as permissions.
        if (realPermissionName.equals("NOTIFICATION")) {
            // 判断用户是否主动关闭通知权限
            if (isNotificationEnabled()) {
                callback.respond(JsResponses.buildResponse(0, "此权限已申明"));
            } else {
                callback.respond(JsResponses.buildResponse(1, "此权限未申明"));
            }
            return true;
        }

        if (realPermissionName.equals("USERTRACKING")) {
            // 默认不需要这个权限, 直接返回成功
            callback.respond(JsResponses.buildResponse(0, "此权限已申明"));
            return true;
        }

        // Example: LOCATION becomes ACCESS_FINE_LOCATION; if it is declared but not granted, the
        // reply is code 1 with the not-granted message.
        if (com.u51.android.permission.runtime.Runtime.checkPermissionsInManifest(host.getActivity(), realPermissionName)) {
            if (U51AndPermission.hasPermissions(host.getActivity(), realPermissionName)) {
                callback.respond(JsResponses.buildResponse(0, "此权限已申明"));
            } else {
                callback.respond(JsResponses.buildResponse(1, "此权限未申明"));
            }
        } else {
            callback.respond(JsResponses.buildResponse(1, "Manifest未声明此权限"));
        }
        return true;
    }

    /**
     * 判断通知权限是否开启，区分 Android 版本
     */
    public boolean isNotificationEnabled() {
        // On Android 8.0 and above, notifications count as off if the app is blocked or if any
        // single channel has importance NONE; an app with no channels counts as enabled. Older
        // versions use only the app-wide setting from NotificationManagerCompat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {              //8.0手机以上
            NotificationManager manager = (NotificationManager) host.getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.areNotificationsEnabled() == false) {
                return false;
            }

            for (NotificationChannel channel : manager.getNotificationChannels()) {

                int importance = channel.getImportance();
                if (importance == NotificationManager.IMPORTANCE_NONE) {
                    return false;
                }

            }
        } else {
            if (!NotificationManagerCompat.from(host.getActivity()).areNotificationsEnabled()) {
                return false;
            }
        }

        return true;
    }
}
