package app.logging.message;

/**
 * Answer to one realtime record upload: finished once the server has taken it (2xx).
 */
public class LogUploadResult {
    public boolean finished;

    public boolean isFinished() {
        return finished;
    }
}
