/*
 * Static logging facade that forwards each call to the replaceable logger field, setting the given
 * tag on it first.
 */
package app.log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class Log2 {
    public static @NonNull Logger logger = new LoggerImpl();

    /**
     * Arguments come in message-then-tag order here, unlike info and debug.
     */
    public static void wtf(@NonNull String message, @NonNull String tag) {
        logger.tag(tag).wtf(message);
    }

    public static void info(@NonNull String tag, @NonNull String message) {
        logger.tag(tag).info(message);
    }

    public static void debug(@NonNull String tag, @NonNull String message) {
        tag(tag).debug(message);
    }

    public static Logger tag(@Nullable String tag) {
        return logger.tag(tag);
    }

}
