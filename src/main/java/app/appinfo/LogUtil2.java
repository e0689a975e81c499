/*
 * Holds a debug flag and two logging methods with empty bodies.
 */
package app.appinfo;

public class LogUtil2 {
    public static boolean debugEnabled = false;


    public static void logInfo(String tag, String msg) {
    }

    public static void logWarn(String tag, String msg) {
    }
}
