/*
 * Gates debug output on whether the running app is debuggable, read from its ApplicationInfo
 * flags. Each d and i overload runs that check first.
 */
package com.u51.android.permission.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * Logger
 *
 */
public class LoggerUtils {

    private static String TAG = "AppPermission";


    public static void d(Context context, String tag) {
        isApkInDebug(context);
    }

    public static void i(Context context, String tag) {
        isApkInDebug(context);
    }

    /**
     * Tests the FLAG_DEBUGGABLE bit; any exception, such as a null context, yields false.
     */
    private static boolean isApkInDebug(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Only for a debuggable app is the text "tag: <tag> ----> : <msg>" assembled.
     */
    public static void d(Context context, String tag, String msg) {
        if (isApkInDebug(context)) {
            StringBuilder msgBuf = new StringBuilder("tag: " + tag + " ----> : " + msg);
        }
    }

    public static void i(Context context, String tag, String msg) {
        if (isApkInDebug(context)) {
            StringBuilder msgBuf = new StringBuilder("tag: " + tag + " ----> : " + msg);
        }
    }
}
