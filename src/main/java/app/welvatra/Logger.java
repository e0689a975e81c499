/*
 * Only warn writes anything, and only when enabled is true; info and debug discard their messages.
 */
package app.welvatra;

import android.util.Log;

public class Logger {

    public static boolean enabled = false;
    public static void info(String library, String message) {

    }

    public static void warn(String library, String message) {
        if(enabled) {
            Log.w(library, message);
        }
    }

    public static void debug(String library, String message) {

    }
}
