/*
 * Logging contract with a priority and a tag, plus static helpers for callers that have no Logger
 * instance.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String logMessage);

    static void info(String tag, String message) {
        app.log.Log2.info(tag, message);
    }

    static void debug(String tag, String message) {
        app.log.Log2.debug(tag, message);
    }

    static void error(String tag, String message) {
        // Unlike the other helpers, error writes straight to Android's Log instead of Log2.
        android.util.Log.e(tag, message);
    }

    static void event(String name, String value) {
        // event logs the name as the tag and the value as the message at info level.
        app.log.Log2.info(name, value);
    }
}
