package logmodel;

import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

/**
 * A record enqueued before the logger was initialized, replayed by flushPending.
 */
public class PendingLog {
    public boolean timelyPost;
    public LoggerParams params;

    public PendingLog(boolean timelyPost, LoggerParams params) {
        this.timelyPost = timelyPost;
        this.params = params;
    }
}
