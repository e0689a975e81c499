/*
 * Holds a static shared list of listeners and, when dispatched, calls onEvent on each listener in
 * list order.
 */
package app.listeners;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import hook.Hook;

public class ListenerRegistry extends Hook {

    public static final List<Hook.Listener> listeners = new CopyOnWriteArrayList<>();

    public static void dispatch() {
        for (Hook.Listener l : listeners) l.onEvent();
    }
}
