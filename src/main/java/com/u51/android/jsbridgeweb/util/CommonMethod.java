/*
 * Static Android helpers for package lookups, clipboard text and intent launches, each working
 * from a caller-supplied Context. They share no state: every call fetches its own PackageManager
 * or system service. Most failures become false, an empty string or a log entry rather than an
 * exception, and the launch methods pass the caller's Context straight to startActivity.
 */
package com.u51.android.jsbridgeweb.util;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.device.PackageInfos;

public class CommonMethod {

    //检测某个应用是否安装
    public static boolean isAppInstalled(Context appContext, String appName, String appScheme) {
        // A null context counts as not installed, and the package manager is never touched.
        if (appContext == null) {
            return false;
        }
        PackageManager packageManager = appContext.getPackageManager();
        try {
            // Flags 0 request no extra package details; only NameNotFoundException means not
            // installed, and any other exception reaches the caller.
            PackageInfo packageInfo = PackageInfos.getPackageInfo(packageManager, appName, 0);
            String v = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("CommonMethod", stackTrace);
            return false;
        }
        return true;
    }

    /**
     * copy string to clipboard
     * @param context context
     * @param str copy string
     * @param isShowMsg show toast
     * @return true success;false fail
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean copyToClipboard(Context context, String str, boolean isShowMsg) {
        // Null and empty strings both fail here, so nothing is written to the clipboard for them.
        if (TextUtils.isEmpty(str)) {
            if (isShowMsg)
                GetCommonParamsPlugin.a(context ,"复制失败");
            return false;
        } else {
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            //noinspection deprecation
            cmb.setText(str);

            // Success is judged by reading the clipboard back; an empty read-back returns false
            // and skips the message even when isShowMsg is true.
            if (!TextUtils.isEmpty(cmb.getText())) {
                if (isShowMsg)
                    GetCommonParamsPlugin.a(context, "复制成功");
                return true;
            } else {
                return false;
            }
        }
    }

    public static String getPackageName(Context context) {
        try {
            // A null context throws NullPointerException, which is swallowed, so the empty string
            // is returned.
            return context.getPackageName();
        } catch (Exception e) {
        }
        return "";
    }

    public static void call(Context context, String phoneNumber) {
        try {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // dialer.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The number is appended unchanged: "12345" becomes tel:12345.
            Uri data = Uri.parse("tel:" + phoneNumber);
            intent.setData(data);
            context.startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            GetCommonParamsPlugin.a(context ,"很抱歉，您的手机不支持该功能");
        }
    }

    /**
     * Get clipboard's text
     * @param context context
     * @return String the text in clipboard
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static String getClipboardText(Context context) {
        ClipboardManager cmb = (ClipboardManager)
                context.getSystemService(Context.CLIPBOARD_SERVICE);
        //noinspection deprecation
        return cmb.getText() != null ? cmb.getText().toString() : "";
    }

    public static String getVersionName(Context context) {
        String version = "";
        try {
            // On any exception the initial empty string is returned, but a null versionName is
            // returned as null.
            PackageInfo pi = PackageInfos.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0);
            version = pi.versionName;
        } catch(Exception e) {
            e.printStackTrace();
        }
        return version;
    }
    public static void launchBrowser(Context context, String theURL) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try {
            // The system picks the handling app; if none can, the exception is logged and the
            // method returns normally.
            intent.setData(Uri.parse(theURL));
            context.startActivity(intent);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("launchBrowser", stackTrace);
        }
    }

    public static boolean openUri(Context context, String account) {
        try {
            // The intent has no action, so resolution rests on the URI alone; true only means
            // startActivity did not throw.
            Intent intent = new Intent();
            Uri uri = Uri.parse(account);
            intent.setData(uri);
            context.startActivity(intent);
            return true;
        } catch(Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            Log.e("CommonMethod", stackTrace);
        }
        return false;
    }
}
