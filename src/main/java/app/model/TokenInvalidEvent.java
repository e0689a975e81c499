package app.model;

/**
 * Posted on the event bus when the server reports the user's token is no longer valid.
 */
public class TokenInvalidEvent {
}
