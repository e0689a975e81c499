package app.reporter;

/**
 * The statistics reporter registered beside Reporter; nothing in the app calls it yet.
 */
public class StatsReporter {
}
