/*
 * Logger that forwards every message to the LogSink taken from LogManager when the instance is
 * created.
 */
package logging;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import logging2.LogManager;
import logging2.LogSink;

public class DelegatingLogger implements Logger {

    @NonNull
    public final LogSink delegate = LogManager.getInstance().getLogSink();

    @Override
    public boolean isLoggable(int priority, @Nullable String tag) {
        // Every priority and tag counts as loggable, so any filtering is left to the sink.
        return true;
    }

    @Override
    public void log(int priority, @Nullable String tag, @NonNull String logMessage) {
        delegate.log(priority, tag, logMessage);
    }
}
