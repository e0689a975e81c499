/*
 * Keeps the shared reporters in static fields: setReporters stores both together, and getReporter
 * reads the current Reporter.
 */
package app.tracking;

import app.reporter.Reporter;
import app.reporter.StatsReporter;

/**
 * Where modules find the reporters; set by app.appctx.LoggerManager.init, null before.
 */
public class ReporterRegistry {
    private static Reporter reporter;
    private static StatsReporter statsReporter;

    public static void setReporters(Reporter reporter, StatsReporter statsReporter) {
        ReporterRegistry.reporter = reporter;
        ReporterRegistry.statsReporter = statsReporter;
    }

    /**
     * No copy or check is made: callers get whatever the last setReporters call passed.
     */
    public static Reporter getReporter() {
        return reporter;
    }
}
