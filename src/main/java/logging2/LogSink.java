/*
 * Single-method sink taking a numeric level, an optional tag and a required message.
 */
package logging2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogSink {
    void log(int level, @Nullable String tag, @NonNull String message);
}
