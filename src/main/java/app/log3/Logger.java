/*
 * Holds a debug switch: log returns at once unless enabled is true and at least one argument is
 * given.
 */
package app.log3;

public class Logger {

    public static boolean enabled;

    public static void log(String format, Object... args) {
        if (!enabled || args.length == 0) {
            return;
        }
        String.format(format, args);
    }
}
