package com.u51.android.jsbridgeweb.util;

/**
 * Log lines of the web container's helpers: a and debug are debug lines, b and error errors
 * (through HybridConfig's debug switch).
 */
public class LogUtils {

    public static void a(String tag, String msg) {
        HybridConfig.debug(tag, msg);
    }

    public static void debug(String tag, String msg) {
        HybridConfig.debug(tag, msg);
    }

    public static void b(String tag, String msg) {
        HybridConfig.error(tag, msg);
    }

    public static void error(String tag, String msg) {
        HybridConfig.error(tag, msg);
    }
}
