/*
 * Static logging front for the hybrid container. The named variants are aliases that lead to four
 * methods. Debug and info lines are dropped unless debug is on, while warnings and errors are
 * always written to logcat.
 */
package com.u51.android.jsbridgeweb.util;

import android.util.Log;

/**
 * The hybrid container's debug switch (set by Hybrid.init) and its log lines; debug-level lines
 * are written only while debug is on.
 */
public class HybridConfig {

    /**
     * Read on every call, so a change applies to the next line logged.
     */
    public static boolean debug;

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        if (debug) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void logDebug(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logInfo(String tag, String msg) {
        info(tag, msg);
    }

    public static void warn(String tag, String msg) {
        // Not gated by debug, unlike debug and info.
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        warn(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg) {
        error(tag, msg);
    }
}
