/*
 * Logs in with a Sina access token. The same three entry points feed doLogin, which fills a
 * LoginSnsBodyV2, adds the operation values when AccountNavigator allows binding, encrypts the
 * body and posts it to the Sina endpoint. The response goes to LoginSessionHandler.complete with
 * no token set, so only the user is stored. LoginTransformer wraps the chain.
 */
package login2;

import api.ApiClient;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import rx.Observable;
import rx.functions.Func1;


import app.login.model.LoginBodyBase;
import app.login.model.LoginSnsBodyV2;

import user.sdk.AccountNavigator;

import transform.LoginTransformer;

/**
 * Sina第三方登录
 */

public class SinaLoginRequest {
    public String accessToken;
    /**
     * Stays false unless setFlag is called, and it only matters when bind is supported.
     */
    public boolean flag = false;

    public SinaLoginRequest(String accessToken) {
        this.accessToken = accessToken;
    }

    public Observable<LoginBodyBase> loginWithCredentials(String ticket, String bindMobile, String verifyCode) {
        return doLogin(ticket, accessToken, bindMobile, verifyCode);
    }

    public Observable<LoginBodyBase> login() {
        return doLogin(null, accessToken, null, null);
    }

    public Observable<LoginBodyBase> loginWithToken(String ticket) {
        return doLogin(ticket, accessToken, null, null);
    }

    public SinaLoginRequest setFlag(boolean flag) {
        this.flag = flag;
        return this;
    }

    /**
     * The accessToken parameter shadows the field. All three public callers pass the field value.
     */
    public final Observable<LoginBodyBase> doLogin(String ticket, String accessToken, String bindMobile, String verifyCode) {
        LoginSnsBodyV2 loginBody = new LoginSnsBodyV2();
        loginBody.setTicket(ticket);
        loginBody.setAccessToken(accessToken);
        loginBody.setBindMobile(bindMobile);
        loginBody.setVerifyCode(verifyCode);

        if (AccountNavigator.isSnsBindSupported()) {
            loginBody.setSnsLoginOperation(1);
            // Example: flag false gives 1 ^ 0 = 1, and flag true gives 1 ^ 1 = 0.
            loginBody.setSnsBindOperation(1 ^ (flag ? 1 : 0));
        }

        // Encryption comes after every field is set, including the operation values.
        loginBody = SecurityUtil.encryptAnnotationObject(loginBody);

        return ApiClient
                .createSecureService(U51LoginServiceV2.class)
                .loginSina(loginBody)
                .map(new Func1<LoginBodyBase, LoginBodyBase>() {
                    @Override
                    public LoginBodyBase call(LoginBodyBase loginBody) {
                        new LoginSessionHandler(loginBody).complete();
                        return loginBody;
                    }
                })
                .compose(new LoginTransformer<LoginBodyBase>());
    }
}
