package event;

/**
 * Posted on the event bus after the user's password was set, reset or changed.
 */
public class PasswordChangedEvent {
}
