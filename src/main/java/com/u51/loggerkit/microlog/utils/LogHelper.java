/*
 * Writes an error line to logcat under the given tag, unconditionally.
 */
package com.u51.loggerkit.microlog.utils;

import android.util.Log;

public class LogHelper {
    public static void logError(String tag, String msg) {
        Log.e(tag, msg);
    }
}
