package app.logging;

import app.log.Log2;

/**
 * Static console log lines, through app.log.Log2.
 */
public class Logger {
    public static void log(String tag, String msg) {
        Log2.info(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log2.info(tag, msg);
    }
}
