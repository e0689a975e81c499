package event;

/**
 * Posted on the event bus after the stored user info changed.
 */
public class UserInfoChangedEvent {
}
