package com.u51.loggerkit.microlog.utils;

import android.util.Log;

/**
 * Logcat output of the logger kit; debug lines only while debug is on.
 */
public class LogUtil2 {
    public static boolean debug = false;

    public static void logDebug(String tag, String msg) {
        if (debug) {
            Log.d(tag, msg);
        }
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
