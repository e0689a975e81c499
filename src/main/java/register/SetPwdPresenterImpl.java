/*
 * Submits a registration request and, when a risk ticket arrives, resubmits the same request with
 * it. register stores the RegisterRequest in a field so that onTicketReceived can replay it, and a
 * ticket that arrives before any register call is ignored. On success, both paths save the SNS
 * login mode and notify the view through onSetPwdSuccess.
 */
package register;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.ui.risk.RiskErrorHandler;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyHost;

import registration.RegisterCallback;
import registration.RegisterPresenter;

import api.RegisterRequest;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.helpers.LoginPrefs;
import register.request.RegisterVerifyConfig;

public class SetPwdPresenterImpl extends RiskErrorHandler<RegisterVerifyConfig>
        implements RegisterPresenter {
    public RegisterCallback view;
    public RegisterRequest registerRequest;

    public SetPwdPresenterImpl(RegisterCallback view, RiskVerifyHost verifyHost) {
        super(verifyHost);
        this.view = view;
    }

    @Override
    public void register(final String mobile, final String code, String inviteCode) {
        // Kept in a field because onTicketReceived resends this exact request. A second register
        // call replaces it.
        registerRequest = new RegisterRequest(mobile, code, inviteCode);

        // The first attempt is composed through the inherited getSubscriber() transformer, and the
        // progress dialog uses the view's activity.
        registerRequest.submit().compose(getSubscriber())
                .subscribe(new ProgressSubscriber<RegisterVerifyConfig>(view.getActivity(), R.string.u51_user_register_set_pwd_loading) {
                    @Override
                    public void onResult(RegisterVerifyConfig data) {
                        LoginPrefs.saveLoginModeSns();
                        view.onSetPwdSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The exact class is compared, so subclasses of BaseHttpException never
                        // reach the 409 check. For example, a plain BaseHttpException with status
                        // 409 opens the already-registered dialog with the captured mobile and
                        // code, after super.onError has run.
                        if (e.getClass() == BaseHttpException.class) {
                            if (((BaseHttpException) e).getHttpStatusCode() == 409) {
                                view.showRegisteredDialog(mobile, code);
                            }
                        }
                    }
                });
    }

    @Override
    public void onTicketReceived(String riskResult) {
        if (registerRequest == null) return;

        // The retry uses ErrorHandlingTransformer with the view's subscription host instead of
        // getSubscriber(), and has no 409 branch, so a conflict here never opens the dialog.
        registerRequest.submitWithRisk(riskResult)
                .compose(new ErrorHandlingTransformer<RegisterVerifyConfig>(view.getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<RegisterVerifyConfig>(view.getActivity(), R.string.u51_user_register_set_pwd_loading) {
                    @Override
                    public void onResult(RegisterVerifyConfig data) {
                        // As on the first attempt, this success path calls
                        // LoginPrefs.saveLoginModeSns().
                        LoginPrefs.saveLoginModeSns();
                        view.onSetPwdSuccess();
                    }
                });
    }
}
