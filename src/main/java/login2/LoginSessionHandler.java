/*
 * Turns the result of a token fetch, token refresh, login or registration into a UserInfo, stamps
 * its refresh time, and on complete() makes it the session user. complete() also refreshes bind
 * info and saves the account credentials. Each constructor takes the user from a different source.
 * When that source is null or unsuccessful, user stays null and complete does nothing. The setters
 * must run before complete, since saveUser reads account, password and remember.
 */
package login2;

import android.text.TextUtils;

import app.account.bind.BindInfoRefresher;

import app.login.model.LoginBodyBase;

import refresh.TokenRefreshResult;

import register.request.RegisterVerifyConfig;

import user.sdk.UserSession;

import model.TokenResult;

import app.user.LoginCredentials;
import app.user.UserInfo;

/**
 * 应该登录态，prepare-complete处理
 */
public class LoginSessionHandler {

    public UserInfo user;

    public boolean remember = false;
    public String password;
    public String account;

    /**
     * The user is always read from the current session, but its token fields and the account (its
     * mobile) are set only when the response succeeded and a session user exists.
     */
    public LoginSessionHandler(TokenResult tokenResponse) {
        user = UserSession.getUser();

        if (tokenResponse != null && tokenResponse.isSuccess() && user != null) {
            user.setToken(tokenResponse.getToken());
            user.setExpiredTime(tokenResponse.getTokenExpiredTime());
            account = user.getMobile();
            user.setRefreshTokenTime(System.currentTimeMillis());
        }
    }

    public LoginSessionHandler(UserInfo user) {
        this.user = user;
    }

    /**
     * On success, the current session user gets the refreshed token; otherwise user stays null.
     */
    public LoginSessionHandler(TokenRefreshResult tx) {
        if (tx != null && tx.isSuccess()) {
            user = UserSession.getUser();
            user.setToken(tx.getToken());
            user.setExpiredTime(tx.getTokenExpiredTime());
            user.setRefreshTokenTime(System.currentTimeMillis());
        }
    }

    /**
     * The user comes from the login body as returned by the server chain.
     */
    public LoginSessionHandler(LoginBodyBase loginBody) {
        if (loginBody != null) {
            user = loginBody.getUserInfo();
            user.setRefreshTokenTime(System.currentTimeMillis());
        }
    }

    public LoginSessionHandler(RegisterVerifyConfig config) {
        if (config != null && config.isSuccess() && config.getUserInfo() != null) {
            user = config.getUserInfo();
            user.setRefreshTokenTime(System.currentTimeMillis());
        }
    }

    /**
     * The session user is set before the bind-info refresh and the credential save run.
     */
    public void complete() {
        if (user != null) {
            UserSession.setUser(user);
            new BindInfoRefresher(true).refreshBindInfo();
            saveUser(user);
        }
    }

    public LoginSessionHandler setRemember(boolean remember) {
        this.remember = remember;
        return this;
    }

    public LoginSessionHandler setAccount(String account) {
        this.account = account;
        return this;
    }

    public LoginSessionHandler setPassword(String password) {
        this.password = password;
        return this;
    }

    /**
     * Credentials are written only when the user has a non-empty source and an account is set.
     * Password fields are added only for a non-empty password. For example, an account login with
     * rememberPassword false passes "", so the saved credentials hold just the account.
     */
    public final void saveUser(UserInfo user) {
        if (!TextUtils.isEmpty(user.getSource()) && !TextUtils.isEmpty(account)) {
            LoginCredentials loginCredentials = new LoginCredentials();
            if (!TextUtils.isEmpty(password)) {
                loginCredentials.setPassword(password);
                loginCredentials.setPasswordEncrypted(remember);
            }
            loginCredentials.setAccount(account);
            UserSession.saveCredentials(loginCredentials);
        }
    }
}
