package app.model;

/**
 * Posted on the event bus when the user leaves login or register without logging in.
 */
public class LoginCancelEvent {
}
