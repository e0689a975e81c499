/*
 * Logging contract with chainable per-call tags; its static info helper routes through Log2's
 * logger, while error writes straight to android.util.Log.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface Logger {

    void wtf(@NonNull String message, @Nullable Object... args);

    void info(@NonNull String message, @Nullable Object...args);

    void debug(@Nullable Object object);

    Logger tag(@Nullable String tag);

    static void info(String tag, String message) {
        Log2.info(tag, message);
    }

    static void error(String tag, String message) {
        android.util.Log.e(tag, message);
    }
}
