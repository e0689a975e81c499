package user.model;

import app.base.ApiResponse;

/**
 * Answer of an account change (the avatar upload): the session's user as it now stands.
 */
public class AccountHolder extends ApiResponse {
    private final app.user.UserInfo userInfo;

    public AccountHolder(app.user.UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public app.user.UserInfo getUserInfo() {
        return userInfo;
    }
}
