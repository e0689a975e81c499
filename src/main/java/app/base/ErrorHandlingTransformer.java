/*
 * Extends the host binding and thread switching of HostBindingTransformer with error conversion
 * and reporting. ErrorTransformer turns errors into BaseHttpException. Each one is then shown as a
 * toast or passed to the supplied callback.
 */
package app.base;

import app.helpers.ToastHelper;

import com.u51.android.u51usersdk.base.BaseHttpException;

import rx.Observable;
import rx.functions.Action1;

public class ErrorHandlingTransformer<T> extends HostBindingTransformer<T> {

    /**
     * Null with the one-argument constructor, which selects the toast.
     */
    public ErrorCallback errorHandler;

    public ErrorHandlingTransformer(SubscriptionHost host) {
        super(host);
    }

    public ErrorHandlingTransformer(SubscriptionHost host, ErrorCallback errorCallback) {
        super(host);
        this.errorHandler = errorCallback;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        // doOnError comes after ErrorTransformer so it sees converted exceptions. It only
        // observes, so the error still reaches the subscriber.
        return super.call(observable).compose(new ErrorTransformer<T>())
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable ex) {
                        // Throwables that toBaseHttpException returns unchanged are not reported
                        // here.
                        if (ex instanceof BaseHttpException) {
                            BaseHttpException httpException = (BaseHttpException) ex;
                            if (errorHandler == null) {
                                ToastHelper.showToast(httpException.getMessage());
                            } else {
                                errorHandler.onError(httpException);
                            }
                        }
                    }
                });
    }
}
