/*
 * Converts request failures into BaseHttpException with a user-facing message, an error code and,
 * where known, the HTTP status. The transformer checks connectivity first, then maps any error
 * through toBaseHttpException. The static helpers can also classify a throwable directly.
 * Classification goes in this order: a server error body parsed from an HTTP RetrofitError, any
 * HTTP status, a timeout or refused connection, a lost network, and finally any other cause's own
 * message.
 */
package app.base;

import android.content.Context;

import androidx.annotation.Nullable;

import app.core.AppContext;
import app.json.ListUtil;

import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2;
import com.enniu.android.welvatra.data.bean.GuanJiaRestErrorsV2.GuanJiaRestErrorV2;
import com.enniu.android.welvatra.domain.RestErrorParser;
import com.u51.android.constant.exception.NetworkBreakException;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.base.BaseHttpException;

import rx.Observable;
import rx.functions.Func1;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeoutException;

import retrofit.RetrofitError;
import retrofit.client.Response;

public class ErrorTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        // NetworkCheckTransformer decides at assembly time. When offline, it replaces the whole
        // incoming chain with an error, and that error is converted like any other.
        return observable.compose(new NetworkCheckTransformer<T>(AppContext.getContext()))
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends T>>() {
                    @Override
                    public Observable<? extends T> call(Throwable throwable) {
                        // Only the error's type changes; the stream still ends with an error.
                        return Observable.error(toBaseHttpException(throwable));
                    }
                });
    }

    /**
     * Returns -100 for non-Retrofit throwables and for Retrofit errors without a response, which
     * is why callers test httpStatus > 0.
     */
    public static int getHttpStatus(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            Response response = ((RetrofitError) throwable).getResponse();
            if (response != null) {
                return response.getStatus();
            }
        }
        return -100;
    }

    public static Throwable toBaseHttpException(Throwable throwable) {
        Context context = AppContext.getContext();
        int httpStatus = getHttpStatus(throwable);

        // For a RetrofitError this is its cause, such as a SocketTimeoutException. Other
        // throwables pass through as they are.
        Throwable detailHttpException = unwrapCause(throwable);

        GuanJiaRestErrorV2 restError = extractGuanJiaError(throwable);
        // A parsed server error takes priority over every other case and keeps the server's own
        // message and code.
        if (restError != null) {
            BaseHttpException httpException = new BaseHttpException(restError.message, throwable);
            httpException.setErrorCode(restError.code);
            httpException.setHttpStatusCode(httpStatus);
            return httpException;
        }

        // Any real status without a parseable body, such as 500, gets the generic network-error
        // text and no error code.
        if (httpStatus > 0) {
            String msg = context.getString(R.string.u51_user_network_error);
            BaseHttpException httpException = new BaseHttpException(msg, throwable);
            httpException.setHttpStatusCode(httpStatus);
            return httpException;
        } else if (detailHttpException instanceof TimeoutException ||
                detailHttpException instanceof SocketTimeoutException ||
                detailHttpException instanceof ConnectException) {
            // Timeouts and refused connections get error code -1.
            String msg = context.getString(R.string.u51_user_network_time_out);
            BaseHttpException httpException = new BaseHttpException(msg, throwable);
            httpException.setErrorCode(-1);
            return httpException;
        } else if (detailHttpException instanceof NetworkBreakException) {
            // NetworkBreakException is not a RetrofitError, so unwrapCause returns it unchanged
            // and it gets code -2 here.
            String msg = context.getString(R.string.u51_user_network_break);
            BaseHttpException httpException = new BaseHttpException(msg, throwable);
            httpException.setErrorCode(-2);
            return httpException;
        } else if (detailHttpException != null) {
            // Keeps the cause's own message, with no code or status.
            return new BaseHttpException(detailHttpException.getMessage(), throwable);
        }
        // Reached only when unwrapCause gives null, that is, a RetrofitError with no cause and no
        // status. The original throwable is returned unconverted.
        return throwable;
    }

    public static Throwable unwrapCause(Throwable throwable) {
        if (throwable instanceof RetrofitError) {
            return throwable.getCause();
        }
        return throwable;
    }

    @Nullable
    public static GuanJiaRestErrorV2 extractGuanJiaError(Throwable throwable) {
        // Only HTTP-kind errors carry a body worth parsing. Network and conversion kinds skip
        // parsing.
        if (throwable instanceof RetrofitError
                && ((RetrofitError) throwable).getKind() == RetrofitError.Kind.HTTP) {
            GuanJiaRestErrorsV2 guanJiaErrors = RestErrorParser.parseErrors(throwable);
            if (guanJiaErrors != null) {
                // Only the first listed server error is used.
                return ListUtil.getItem(guanJiaErrors.getErrors(), 0);
            }
        }
        return null;
    }
}
