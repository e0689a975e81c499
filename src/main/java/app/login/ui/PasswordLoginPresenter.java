package app.login.ui;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.risk.RiskErrorHandler;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;

import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.LoginPrefs;
import app.login.model.LoginBodyBase;
import login2.SmsLoginRequest;
import risk.RiskAccountCallback;
import risk.RiskActivityHost;

/**
 * SMS-code login of the login screens (/login-register/verify): a risk check met on the way opens
 * the risk steps, and their ticket repeats the login; on success the host shows its next page.
 */
public class PasswordLoginPresenter extends RiskErrorHandler<LoginBodyBase> implements RiskAccountCallback {
    public RiskActivityHost host;
    public SmsLoginRequest loginRequest;

    public PasswordLoginPresenter(RiskVerifyHost verifyHost, RiskActivityHost host) {
        super(verifyHost);
        this.host = host;
    }

    @Override
    public void onVerifyResult(String phone, String code) {
        // Kept so onTicketReceived can repeat the same login with the risk ticket.
        loginRequest = new SmsLoginRequest(phone, code);
        loginRequest.login().compose(getSubscriber())
                .subscribe(new ProgressSubscriber<LoginBodyBase>(host.getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        LoginPrefs.saveLoginModeSns();
                        host.showRiskPage();
                    }
                });
    }

    @Override
    public void onTicketReceived(String ticket) {
        if (loginRequest == null) return;

        loginRequest.loginWithCode(ticket)
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(host.getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<LoginBodyBase>(host.getActivity(), R.string.u51_user_login_loading) {
                    @Override
                    public void onResult(LoginBodyBase data) {
                        LoginPrefs.saveLoginModeSns();
                        host.showRiskPage();
                    }
                });
    }
}
