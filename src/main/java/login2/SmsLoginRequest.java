/*
 * Logs in with a phone number and SMS verify code through the service's loginSms call. The result
 * goes through UserInfoFetchFunc, and the session is then stored with the phone as the account.
 * login() sends no ticket, and loginWithCode sends the given one. Both build the same body
 * otherwise.
 */
package login2;

import api.ApiClient;

import com.u51.android.security.SecurityUtil;
import com.u51.android.u51usersdk.model.domain.v2.U51LoginServiceV2;

import rx.Observable;
import rx.functions.Func1;


import app.login.model.LoginBodyBase;
import app.login.model.LoginMobileBody;

/**
 * sms登录请求
 */
public class SmsLoginRequest {

    public String phone;
    public String verifyCode;

    public SmsLoginRequest(String phone, String verifyCode) {
        this.phone = phone;
        this.verifyCode = verifyCode;
    }

    public Observable<LoginBodyBase> login() {
        return doLogin(null);
    }

    public Observable<LoginBodyBase> loginWithCode(String ticket) {
        return doLogin(ticket);
    }

    public final Observable<LoginBodyBase> doLogin(String ticket) {
        LoginMobileBody loginBody = new LoginMobileBody();
        loginBody.setMobile(phone);
        loginBody.setTicket(ticket);
        loginBody.setVerifyCode(verifyCode);

        // The body is replaced by the result of encryptAnnotationObject before it is sent.
        loginBody = SecurityUtil.encryptAnnotationObject(loginBody);

        return ApiClient
                .createSecureService(U51LoginServiceV2.class)
                .loginSms(loginBody)
                .flatMap(new UserInfoFetchFunc())
                .map(new Func1<LoginBodyBase, LoginBodyBase>() {
                    @Override
                    public LoginBodyBase call(LoginBodyBase loginBody) {
                        // No password is set here, so saveUser stores only the phone as the
                        // account, and only when the user's source is non-empty.
                        new LoginSessionHandler(loginBody)
                                .setAccount(phone)
                                .complete();
                        return loginBody;
                    }
                });
    }

}
