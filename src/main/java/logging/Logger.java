package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callers may pass a null tag, but the message must not be null.
 */
public interface Logger {

    boolean isLoggable(int priority, @Nullable String tag);

    void log(int priority, @Nullable String tag, @NonNull String logMessage);
}
