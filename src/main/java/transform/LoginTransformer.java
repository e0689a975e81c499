package transform;

import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;
import com.u51.android.u51usersdk.model.bean.risk.RiskRestError;

import app.base.ErrorTransformer;
import retrofit.RetrofitError;
import rx.Observable;
import rx.functions.Func1;

/**
 * Login errors: a risk error (1027 with a riskResponse) becomes a RiskHttpException carrying that
 * response, so the caller can run the risk check and retry with its ticket; other errors become
 * BaseHttpExceptions.
 */
public class LoginTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
            @Override
            public Observable<? extends T> call(Throwable throwable) {
                // Already mapped (the SNS requests apply this too, then BaseErrorHandler again):
                // mapping it again would drop its HTTP status, code and risk response.
                if (throwable instanceof BaseHttpException) return Observable.error(throwable);
                RiskRestError error = null;
                if (throwable instanceof RetrofitError && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.HTTP) {
                    try {
                        error = (RiskRestError) ((RetrofitError) throwable).getBodyAs(RiskRestError.class);
                    } catch (RuntimeException ignored) {
                    }
                }
                if (error != null && error.isRiskError()) {
                    RiskHttpException risk = new RiskHttpException(error.getGuanJiaRestErrorMsg(), throwable)
                            .setRiskResponse(error.getRiskResoonseV2());
                    risk.setErrorCode(error.getGuanJiaRestErrorCode());
                    risk.setHttpStatusCode(ErrorTransformer.getHttpStatus(throwable));
                    return Observable.error(risk);
                }
                return Observable.error(ErrorTransformer.toBaseHttpException(throwable));
            }
        });
    }
}
