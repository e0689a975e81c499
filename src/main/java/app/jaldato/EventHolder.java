/*
 * getCurrent briefly takes the class lock on an empty block and always returns null.
 */
package app.jaldato;

import javax.annotation.Nullable;

import events.BaseEventHolder;

public class EventHolder extends BaseEventHolder {

    @Nullable
    public static EventHolder getCurrent() {
        synchronized (EventHolder.class) {

        }
        return null;
    }
}
