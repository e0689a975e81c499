/*
 * Submits a mobile number and SMS code for verification and reports the outcome to the
 * registration view. The request's observable is composed with the error-handling transformer tied
 * to the view's subscription host. It is then subscribed with a progress subscriber bound to the
 * view's activity. On success the view gets onRegisterSucceeded with the same inputs. An error
 * whose exact class is BaseHttpException with status 409 also shows the already-registered dialog.
 */
package register2;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;

import app.base.ApiResponse;
import app.base.ErrorHandlingTransformer;
import app.base.ProgressSubscriber;
import app.sms.VerifySmsRequest;
import register.RegisterActions;
import register.RegisterView2;

public class RegisterPresenter implements RegisterActions {

    public RegisterView2 view;

    public RegisterPresenter(RegisterView2 view) {
        this.view = view;
    }

    @Override
    public void register(final String phone, final String verifyCode) {
        new VerifySmsRequest(phone, verifyCode, 1)
                .verifySms2()
                .compose(new ErrorHandlingTransformer<ApiResponse>(view.getSubscriptionHost()))
                .subscribe(new ProgressSubscriber<ApiResponse>(view.getActivity(), R.string.u51_user_submit_data) {
                    @Override
                    public void onResult(ApiResponse response) {
                        if (view != null) {
                            view.onRegisterSucceeded(phone, verifyCode);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // 409: 手机号已注册
                        if (e.getClass() == BaseHttpException.class) {
                            BaseHttpException exception = (BaseHttpException) e;
                            // The class match is exact, so subclasses never show the dialog. Other
                            // status codes receive only the superclass handling above.
                            if (exception.getHttpStatusCode() == 409) {
                                view.showRegisteredDialog(phone, verifyCode);
                            }
                        }
                    }
                });
    }

}
