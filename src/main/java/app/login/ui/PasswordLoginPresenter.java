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
import rx.Observable;

/**
 * SMS-code login of the login screens (/login-register/verify): a risk check met on the way opens
 * the risk steps, and their ticket repeats the login; on success the host shows its next page.
 * LoginSmsPresenter is the same over another request.
 */
public class PasswordLoginPresenter extends RiskErrorHandler<LoginBodyBase> implements RiskAccountCallback {
    public RiskActivityHost host;
    // Kept so onTicketReceived can repeat the same login with the risk ticket.
    public String phone;
    public String code;

    public PasswordLoginPresenter(RiskVerifyHost verifyHost, RiskActivityHost host) {
        super(verifyHost);
        this.host = host;
    }

    /** The login call; ticket is null on the first try. */
    public Observable<LoginBodyBase> login(String phone, String code, String ticket) {
        return new SmsLoginRequest(phone, code).loginWithCode(ticket);
    }

    @Override
    public void onVerifyResult(String phone, String code) {
        this.phone = phone;
        this.code = code;
        subscribe(login(phone, code, null).compose(getSubscriber())
                .compose(new ErrorHandlingTransformer<LoginBodyBase>(host.getSubscriptionHost())));
    }

    @Override
    public void onTicketReceived(String ticket) {
        if (phone == null) return;
        subscribe(login(phone, code, ticket).compose(new ErrorHandlingTransformer<LoginBodyBase>(host.getSubscriptionHost())));
    }

    public final void subscribe(Observable<LoginBodyBase> call) {
        call.subscribe(new ProgressSubscriber<LoginBodyBase>(host.getActivity(), R.string.u51_user_login_loading) {
            @Override
            public void onResult(LoginBodyBase data) {
                LoginPrefs.saveLoginModeSns();
                host.showRiskPage();
            }
        });
    }
}
