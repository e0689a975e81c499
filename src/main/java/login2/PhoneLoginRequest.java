/*
 * Logs in with a phone value and a code. login puts the phone into the body's token field and the
 * code from setCode into its ticket. It then posts the body to the phone login endpoint and
 * fetches user info. Finally it completes the session with no token set, so the user is stored but
 * saveUser keeps no credentials. LoginTransformer wraps the whole chain.
 */
package login2;

import api.ApiClient;

import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import rx.Observable;
import rx.functions.Func1;


import app.login.model.LoginBodyBase;
import app.login.model.LoginTokenBody;

import transform.LoginTransformer;

/**
 * 手机号登录请求
 */
public class PhoneLoginRequest {

    public String phone;
    public String code;

    public PhoneLoginRequest(String phone) {
        this.phone = phone;
    }

    public PhoneLoginRequest setCode(String code) {
        this.code = code;
        return this;
    }

    public Observable<LoginBodyBase> login() {
        LoginTokenBody loginBody = new LoginTokenBody();
        loginBody.setToken(phone);
        // The ticket is null when setCode was never called before login.
        loginBody.setTicket(code);
        return ApiClient
                .createSecureService(U51LoginServiceV2.class)
                .loginPhone(loginBody)
                .flatMap(new UserInfoFetchFunc())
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
