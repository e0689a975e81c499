/*
 * Two static log calls: log goes through Log2.info, error straight to logcat.
 */
package logging;

import android.util.Log;

import app.log.Log2;

public class LogUtil2 {
    public static void log(String tag, String msg) {
        Log2.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
