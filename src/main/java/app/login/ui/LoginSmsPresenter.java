/*
 * Runs the SMS-code quick login and, after the risk steps, its retry with a ticket. Both paths
 * share the kept loginRequest, and both end by saving the login mode and telling the host.
 */
package app.login.ui;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.risk.RiskErrorHandler;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;

import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.LoginPrefs;
import app.login.model.LoginBodyBase;
import login2.SmsPasswordLoginRequest;
import risk.RiskActivityHost;
import risk.RiskPhoneCallback;

/**
 * Quick login of an already registered mobile with its SMS code (/login/verify-code/verify): a
 * risk check met on the way opens the risk steps, and their ticket repeats the login; on success
 * the host shows its next page.
 */
public class LoginSmsPresenter extends RiskErrorHandler<LoginBodyBase> implements RiskPhoneCallback {
    public RiskActivityHost host;
    public SmsPasswordLoginRequest loginRequest;

    public LoginSmsPresenter(RiskVerifyHost verifyHost, RiskActivityHost host) {
        super(verifyHost);
        this.host = host;
    }

    @Override
    public void onVerifyResult(String mobile, String code) {
        // Replaced on every verify, so a later ticket always retries the most recent mobile and
        // code.
        loginRequest = new SmsPasswordLoginRequest(mobile, code);
        // The risk handler's getSubscriber() is applied here, so only this first attempt goes
        // through RiskErrorHandler.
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
        // A ticket that arrives before any verify has nothing to repeat and is dropped.
        if (loginRequest == null) return;

        // The retry is composed with ErrorHandlingTransformer on the host's subscription host, not
        // with getSubscriber().
        loginRequest.loginWithPassword(ticket)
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
