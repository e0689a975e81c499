package logconfig;

import java.util.List;

/**
 * Engine switches: initialized opens the queue (set by app.appctx.LoggerManager.init; records
 * made before wait in memory), timelyPostEvents lists "page:event" or "page:*" entries whose
 * records go out at once instead of through the zip queue.
 */
public class LoggerConfig {
    public static volatile boolean initialized;
    public static List<String> timelyPostEvents;

    public static List<String> getTimelyPostEvents() {
        return timelyPostEvents;
    }
}
