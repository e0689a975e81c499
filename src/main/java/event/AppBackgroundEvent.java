package event;

/** Posted on the event bus when the app goes to the background. */
public class AppBackgroundEvent {
}
