/*
 * Static logging helpers gated by the shared debug flag. Each builds a tag of "DeviceFinger-" plus
 * the caller's tag, and only logError passes that tag and the content on to Android's Log.e.
 */
package device.security;

import android.util.Log;

public class DeviceLog {
    /**
     * Public and mutable, and false by default; while it is false every method here returns
     * without doing anything, so errors reported through logError stay silent.
     */
    public static boolean debug = false;

    public static void logInfo(String tag, String content) {
        if (debug) {
            StringBuilder stringBuilder = new StringBuilder("DeviceFinger");
            stringBuilder.append("-").append(tag);
        }
    }

    public static void logError(String tag, String content) {
        if (debug) {
            StringBuilder stringBuilder = new StringBuilder("DeviceFinger");
            Log.e(stringBuilder.append("-").append(tag).toString(), content);
        }
    }

    public static void logWarning(String tag, String content) {
        if (debug) {
            StringBuilder stringBuilder = new StringBuilder("DeviceFinger");
            stringBuilder.append("-").append(tag);
        }
    }

    public static void logDebug(String tag, String content) {
        if (debug) {
            StringBuilder stringBuilder = new StringBuilder("DeviceFinger");
            stringBuilder.append("-").append(tag);
        }
    }
}
