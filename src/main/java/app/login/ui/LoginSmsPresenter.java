package app.login.ui;

import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;

import app.login.model.LoginBodyBase;
import login2.SmsPasswordLoginRequest;
import risk.RiskActivityHost;
import risk.RiskPhoneCallback;
import rx.Observable;

/**
 * Quick login of an already registered mobile with its SMS code (/login/verify-code/verify), with
 * PasswordLoginPresenter's risk retry and success.
 */
public class LoginSmsPresenter extends PasswordLoginPresenter implements RiskPhoneCallback {

    public LoginSmsPresenter(RiskVerifyHost verifyHost, RiskActivityHost host) {
        super(verifyHost, host);
    }

    @Override
    public Observable<LoginBodyBase> login(String phone, String code, String ticket) {
        return new SmsPasswordLoginRequest(phone, code).loginWithPassword(ticket);
    }
}
