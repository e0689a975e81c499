package app.log;

/**
 * Echoes console log lines to standard output (seen where logcat is not, e.g. under Robolectric).
 */
public final class LogHelper {
    public static void print(String msg) {
        System.out.println(msg);
    }
}
