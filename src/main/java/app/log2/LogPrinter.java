/*
 * Single-method sink for a log line at a numeric level with an optional tag.
 */
package app.log2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface LogPrinter {
    public void log(int level, @Nullable String tag, @NonNull String msg);
}
