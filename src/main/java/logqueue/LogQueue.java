package logqueue;

import android.content.Context;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.io.File;
import java.io.IOException;

import app.appctx.LoggerManager;
import app.appinfo.LogUtil2;
import app.appinfo.LoggerInitializer;
import app.logger2.LogFileAppender;
import app.logger2.LogUploader;

/**
 * The zip queue. Records are appended to log.txt (LogFileAppender); on flush, and every
 * sendInterval while a page is shown (start/stop), log.txt is renamed to
 * tmplog_&lt;start ms&gt;_&lt;now ms&gt;.txt, the start being the time in time.txt, and the
 * tmplog files of the log folder are zipped and uploaded (LogUploader.uploadLogFiles).
 */
public class LogQueue {
    private static final String TAG = "MobclickAgent_Logger_LogQueue";
    private static LogQueue instance;

    private LogFileAppender appender;
    private boolean started;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            flush();
            schedule();
        }
    };

    public static synchronized LogQueue getInstance() {
        if (instance == null) {
            instance = new LogQueue();
        }
        return instance;
    }

    public synchronized void start() {
        if (!started) {
            started = true;
            schedule();
        }
    }

    /**
     * Stops the timer and sends what is queued.
     */
    public synchronized void stop() {
        started = false;
        app.appinfo.LoggerManager.getInstance().workerHandler.removeCallbacks(tick);
        app.appinfo.LoggerManager.getInstance().requestFlush();
    }

    public synchronized void add(LoggerParams params) {
        LogFileAppender appender = getAppender();
        if (appender == null) {
            return;
        }
        try {
            if (!appender.opened) {
                appender.open();
            }
        } catch (IOException e) {
            LogUtil2.logWarn(TAG, "open failed " + e);
        }
        appender.append(params);
    }

    public synchronized void flush() {
        LogFileAppender appender = getAppender();
        if (appender == null) {
            return;
        }
        File current = appender.logFile;
        if (appender.opened && current != null && current.length() > 0) {
            long start = appender.readTimestamp();
            try {
                appender.close();
            } catch (IOException e) {
                LogUtil2.logWarn(TAG, "close failed " + e);
            }
            current.renameTo(new File(current.getParentFile(), LogUploader.createTempName(String.valueOf(start))));
        }
        LogUploader.uploadLogFiles(appender.getBaseDir(), ".zip", "log");
    }

    /**
     * The appender of the context the logger was last initialized with.
     */
    private LogFileAppender getAppender() {
        Context context = LoggerManager.getContext();
        if (context != null && (appender == null || appender.context != context.getApplicationContext())) {
            appender = new LogFileAppender(context.getApplicationContext());
        }
        return appender;
    }

    private void schedule() {
        long interval = LoggerInitializer.sendInterval;
        if (started && interval > 0) {
            app.appinfo.LoggerManager.getInstance().workerHandler.postDelayed(tick, interval);
        }
    }
}
