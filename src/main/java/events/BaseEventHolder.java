package events;

/**
 * The base of the holders of the current inspector events (app.jaldato.EventHolder).
 */
public class BaseEventHolder {
}
