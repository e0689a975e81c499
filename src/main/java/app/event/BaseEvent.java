package app.event;

/** An event with no payload, e.g. posted when the share dialog is dismissed. */
public class BaseEvent {
}
