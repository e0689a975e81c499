package logging2;

import app.log2.LogcatPrinter;

/**
 * Holds the sink the console loggers write to: logcat.
 */
public class LogManager {
    private static final LogManager instance = new LogManager();
    private final LogSink logSink = new LogcatPrinter();

    public static LogManager getInstance() {
        return instance;
    }

    public LogSink getLogSink() {
        return logSink;
    }
}
