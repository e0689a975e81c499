/*
 * Logger that keeps a pending tag per thread, formats each message and fans the record out to a
 * list of logging.Logger sinks. tag stores the tag in a ThreadLocal, and the next wtf, info or
 * debug on the same thread consumes it in printLog, so the tag must be set on the thread that
 * logs. printLog formats the message, pulls the tag and calls dispatch, which folds in any
 * throwable, replaces an empty message with a placeholder and passes the record to each sink whose
 * isLoggable accepts it.
 */
package app.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import logging.DelegatingLogger;

public class LoggerImpl implements Logger {

    public final ThreadLocal<String> currentTag = new ThreadLocal<>();
    public final List<logging.Logger> loggers = new ArrayList<>();

    @Override
    public void wtf(@NonNull String message, @Nullable Object... args) {
        this.printLog(Log.ASSERT, null, message, args);
    }

    @Override
    public void info(@NonNull String message, @Nullable Object...args) {
        this.printLog(Log.INFO, null, message, args);
    }

    @Override
    public void debug(@Nullable Object object) {
        this.printLog(Log.DEBUG, null, LogUtils.stringify(object));
    }

    @Override
    public Logger tag(String tag) {
        // A null tag leaves any earlier pending tag in place rather than clearing it.
        if (null != tag) {
            currentTag.set(tag);
        }
        return this;
    }

    @NonNull
    public final String format(@NonNull String message,
                          @Nullable Object... args) {
        // Without args the message is used verbatim, so info("100%") logs "100%" instead of
        // failing in String.format; with args, info("id=%d", 5) logs "id=5".
        if (args != null && args.length > 0) {
            message = String.format(message, args);
        }
        return message;
    }

    @Nullable
    public final String pullTag() {
        String tag = currentTag.get();
        if (tag != null) {
            // Removing the tag makes it apply to one record only; later records on this thread go
            // untagged until tag is called again.
            currentTag.remove();
            return tag;
        }
        return null;
    }

    /**
     * Dispatch log to all loggers.
     */
    public synchronized void dispatch(int type, @Nullable String tag,
                               @Nullable String message, @Nullable Throwable throwable) {
        if (throwable != null && message != null) {
            message += " : " + LogUtils.stackTraceOf(throwable);
        }
        if (throwable != null && message == null) {
            message = LogUtils.stackTraceOf(throwable);
        }
        if (LogUtils.isEmptyString(message)) {
            message = "Empty/NULL log message";
        }

        // If no sink was registered, a DelegatingLogger is added on the first dispatch and then
        // stays in the list.
        if (loggers.isEmpty()) {
            loggers.add(new DelegatingLogger());
        }
        for (logging.Logger logger : loggers) {
            if (logger.isLoggable(type, tag)) {
                logger.log(type, tag, message);
            }
        }
    }

    public final synchronized void printLog(int type, @Nullable Throwable error, @NonNull String msg,
                                       @Nullable Object... args) {
        LogUtils.requireNonNull(msg);
        dispatch(type, pullTag(), format(msg, args), error);
    }
}
