// Stand-in for the Weex SDK's WXLogUtils (com.taobao.weex.utils, not served): logs to logcat.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    private static final String TAG = "weex";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, Throwable e) {
        Log.e(tag, Log.getStackTraceString(e));
    }

    public static void renderPerformanceLog(String type, long time) {
        Log.d(TAG + "RenderPerformanceLog", type + ": " + time);
    }
}
