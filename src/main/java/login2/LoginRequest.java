/*
 * Builds an account-and-password login body, passes it through
 * SecurityUtil.encryptAnnotationObject and sends it to the secure login service. The service
 * result then goes through UserInfoFetchFunc, and LoginSessionHandler records the session and
 * credentials before the body reaches subscribers. The three public entry points differ only in
 * which of ticket, bind mobile and verify code they hand to doLogin. The two setters change the
 * flags that doLogin reads, so call them before any login method.
 */
package login2;

import api.ApiClient;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import app.core.UserCenterPrefs;

import rx.Observable;
import rx.functions.Func1;


import app.login.model.LoginBodyBase;
import app.login.model.LoginBodyV2;

/**
 * 通用登录请求
 */
public class LoginRequest {

    public String account;
    public String password;
    public boolean rememberPassword;
    public boolean forceNewDevice;

    public LoginRequest(String account, String password) {
        this.account = account;
        this.password = password;
        // The remember flag comes from the saved preference and defaults to true when the
        // preference has never been set.
        this.rememberPassword = UserCenterPrefs.getBoolean("key_remember_pwd", true);
        this.forceNewDevice = false;
    }

    public Observable<LoginBodyBase> loginWithAccount(String ticket) {
        return doLogin(ticket, null, null);
    }

    public Observable<LoginBodyBase> loginWithCredentials(String ticket, String bindMobile, String verifyCode) {
        return doLogin(ticket, bindMobile, verifyCode);
    }

    public Observable<LoginBodyBase> login2() {
        return doLogin(null, null, null);
    }

    public final Observable<LoginBodyBase> doLogin(String ticket, String bindMobile, String verifyCode) {
        LoginBodyV2 loginBody = new LoginBodyV2();
        loginBody.setUsername(account);
        loginBody.setPassword(password);
        loginBody.setTicket(ticket);
        loginBody.setBindMobile(bindMobile);
        loginBody.setVerifyCode(verifyCode);
        // Encrypt version 1 is set only when a new device is forced; otherwise the body keeps
        // whatever default LoginBodyV2 has.
        if (forceNewDevice) {
            loginBody.setEncryptVersion(1);
        }

        // The returned object replaces the built body and is what gets sent.
        loginBody = SecurityUtil.encryptAnnotationObject(loginBody);

        return ApiClient
                .createSecureService(U51LoginServiceV2.class)
                .login(loginBody)
                .flatMap(new UserInfoFetchFunc())
                .map(new Func1<LoginBodyBase, LoginBodyBase>() {
                    @Override
                    public LoginBodyBase call(LoginBodyBase loginBody) {
                        // When rememberPassword is false, an empty password is passed, so saveUser
                        // stores only the account and no password.
                        new LoginSessionHandler(loginBody)
                                .setAccount(account)
                                .setPassword(rememberPassword ? password : "")
                                .setRemember(forceNewDevice).complete();
                        // The same body is returned, so subscribers get it only after the session
                        // has been stored.
                        return loginBody;
                    }
                });

    }

    public LoginRequest setRememberPassword(boolean rememberPassword) {
        this.rememberPassword = rememberPassword;
        return this;
    }

    public LoginRequest setForceNewDevice(boolean forceNewDevice) {
        this.forceNewDevice = forceNewDevice;
        return this;
    }
}
