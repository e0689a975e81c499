/*
 * Event name strings for token change, login, logout and token refresh, kept as mutable statics.
 */
package events;

public class TokenEventNames {

    public static String tokenChangeEvent = "U51TokenChangeEvent";

    public static String loginEvent = "u51Login";

    public static String logoutEvent = "u51Logout";

    public static String refreshTokenEvent = "u51RefreshToken";

}
