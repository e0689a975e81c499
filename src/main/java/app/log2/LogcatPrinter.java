/*
 * Writes each log line to LogHelper and then to Logcat, substituting NO_TAG when no tag is given.
 */
package app.log2;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.LogHelper;
import logging2.LogSink;

/**
 * Logcat 日志打印器
 */
public class LogcatPrinter implements LogPrinter, LogSink {
    @Override
    public void log(int level, @Nullable String tag, @NonNull String msg) {
        LogHelper.print(msg);
        // Logcat needs a tag, so null is replaced.
        if (tag == null){
            tag = "NO_TAG";
        }
        Log.println(level, tag, msg);
    }
}
