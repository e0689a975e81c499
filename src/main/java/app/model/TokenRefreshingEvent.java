package app.model;

/**
 * Posted on the event bus when the user's token is being refreshed; it carries only its type.
 */
public class TokenRefreshingEvent {
}
