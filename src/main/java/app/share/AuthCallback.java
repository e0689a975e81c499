package app.share;

/**
 * Told by SocialLogin when a login cannot start because the app it needs is not installed.
 */
public abstract class AuthCallback {
    public abstract void onFailure();
}
