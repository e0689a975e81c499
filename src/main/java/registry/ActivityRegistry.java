package registry;

import com.u51.android.eventbus.EventBus;

/**
 * Puts a page (its @U51Subscribe methods) on the app's event bus, which carries the bridge
 * messages, while the page lives.
 */
public class ActivityRegistry {

    public static void register(Object page) {
        if (!EventBus.getDefault().isRegistered(page)) {
            EventBus.getDefault().register(page);
        }
    }

    public static void unregister(Object page) {
        if (EventBus.getDefault().isRegistered(page)) {
            EventBus.getDefault().unregister(page);
        }
    }
}
