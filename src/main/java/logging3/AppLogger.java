package logging3;

import android.util.Log;

/**
 * Static console error lines with their stack trace.
 */
public class AppLogger {
    public static void error(String tag, String msg, Throwable throwable) {
        Log.e(tag, msg, throwable);
    }
}
