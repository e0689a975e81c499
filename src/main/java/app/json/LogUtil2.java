/*
 * Forwards messages to Android logging at warn or error level only.
 */
package app.json;

import android.util.Log;

/**
 * log 工具，仅输出 warn 和 error 级别的日志
 */
public class LogUtil2 {
    public static void info(String tag, String info) {
        log(Log.DEBUG, tag, info);
    }

    public static void log(int level, String tag, String info) {
        // Levels other than WARN and ERROR are dropped, including the DEBUG level that info
        // passes, so info writes nothing.
        switch (level) {
            case Log.WARN:
                Log.w(tag, info);
                break;

            case Log.ERROR:
                Log.e(tag, info);
                break;

            default:
                break;
        }
    }
}
