/*
 * Unchecked exception for EventBus failures, so callers need not declare it; the three
 * constructors pass a message, a cause, or both straight to RuntimeException.
 */
package com.u51.android.eventbus;

/** Used to signal that something went wrong inside EventBus. */
public class EventBusException extends RuntimeException {
    private static final long serialVersionUID = -2912559384646531479L;

    public EventBusException(String detailMessage) {
        super(detailMessage);
    }

    public EventBusException(Throwable throwable) {
        super(throwable);
    }

    public EventBusException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
