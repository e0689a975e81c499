package errorhandling;

import com.u51.android.u51usersdk.base.BaseHttpException;

import app.base.HostBindingTransformer;
import app.base.SubscriptionHost;
import app.helpers.ToastHelper;
import rx.Observable;
import rx.functions.Action1;
import transform.LoginTransformer;

/**
 * Binds the call to the host and its schedulers and maps its errors as LoginTransformer does (a
 * risk error becomes a RiskHttpException with its riskResponse, others BaseHttpExceptions). The
 * interceptor sees each error first; what it does not handle is shown as a toast. The error still
 * reaches the subscriber.
 */
public class BaseErrorHandler<T> extends HostBindingTransformer<T> {

    public ErrorInterceptor errorInterceptor;

    public BaseErrorHandler(SubscriptionHost host) {
        super(host);
    }

    public void setErrorInterceptor(ErrorInterceptor errorInterceptor) {
        this.errorInterceptor = errorInterceptor;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return super.call(observable).compose(new LoginTransformer<T>())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        if (ex instanceof BaseHttpException) {
                            BaseHttpException httpException = (BaseHttpException) ex;
                            if (errorInterceptor == null || !errorInterceptor.intercept(httpException)) {
                                ToastHelper.showToast(httpException.getMessage());
                            }
                        }
                    }
                });
    }
}
