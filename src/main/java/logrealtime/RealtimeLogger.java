package logrealtime;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import app.logging.LogUploader;

/**
 * Sends a record at once, on its own (the U51_MSG path and the "page:event" promoted ones).
 */
public class RealtimeLogger {
    private static final RealtimeLogger instance = new RealtimeLogger();

    public static RealtimeLogger getInstance() {
        return instance;
    }

    public void log(LoggerParams params) {
        LogUploader.upload(params);
    }
}
