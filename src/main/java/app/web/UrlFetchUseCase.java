/*
 * Fetches the body of one URL as a string through an Rx observable, retrying after failures. On
 * subscribe, a null or empty url emits an empty string and completes. Otherwise a new OkHttp
 * client runs a blocking call and emits the body, or passes an IOException to onError. The
 * observable is composed with the inner RetryPolicy, which resubscribes after each error and
 * updates mRetryCount, read back through getRetryCount.
 */
package app.web;

import android.text.TextUtils;

import com.enniu.android.welvatra.domain.UseCase;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.u51.android.jsbridgeweb.util.HybridLog;

import retry.RetryPolicyBase;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

/**
 * 获取URL的网络请求UseCase
 */
public class UrlFetchUseCase extends UseCase {
    /**
     * Holds the number of the attempt being made: set to 2 before the first retry and 3 before the
     * second.
     */
    public int mRetryCount = 1;
    public String url;

    public UrlFetchUseCase(String url) {
        this.url = url;
    }

    @Override
    public Observable buildUseCaseObservable() {
        return Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                if (TextUtils.isEmpty(url)) {
                    subscriber.onNext("");
                    subscriber.onCompleted();
                } else {
                    // execute() blocks on whatever thread subscribes, and each subscription,
                    // including every retry, builds its own client.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    try {
                        subscriber.onNext(client.newCall(request).execute().body().string());
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        subscriber.onError(e);
                    }

                }
            }
        }).compose(new UrlFetchUseCase.RetryPolicy(3, 0));
    }

    /**
     * 重试3次，无延时，delaySeconds可自定义
     */
    public class RetryPolicy extends RetryPolicyBase {


        public RetryPolicy(final int maxRetries, final int delaySeconds) {
            super(maxRetries, delaySeconds);
        }

        @Override
        public Observable call(Observable observable) {
            return observable.retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                @Override
                public Observable<?> call(final Observable<? extends Throwable> attempts) {
                    // Error n is zipped with number n from the range 1 to maxRetries, so each
                    // error uses up one number.
                    return attempts
                            .zipWith(Observable.range(1, maxRetries), new Func2<Throwable, Integer, Object>() {

                                @Override
                                public Object call(Throwable e, Integer integer) {
                                    HybridLog.log("jsinjection", "第" + integer + "次重试");
                                    // The cutoff is the literal 3, matching the 3 passed in
                                    // buildUseCaseObservable: the third error is returned as a
                                    // value rather than a number, giving three attempts in all.
                                    if (integer == 3) {
                                        HybridLog.log("jsinjection", "第" + integer + "次不再重试，返回异常");
                                        return e;
                                    }
                                    UrlFetchUseCase.this.mRetryCount = integer + 1;
                                    return integer;
                                }
                            })
                            .flatMap(new Func1<Object, Observable<?>>() {
                                @Override
                                public Observable<?> call(Object o) {
                                    // Turning the carried Throwable back into an error ends
                                    // retryWhen with that error, which then reaches the
                                    // subscriber's onError.
                                    if (o instanceof Throwable) {
                                        HybridLog.log("jsinjection", "在 flatMap 中抛出异常");
                                        return Observable.error((Throwable) o);
                                    } else {
                                        // With delaySeconds 0 the timer emits at once; that
                                        // emission makes retryWhen resubscribe and send the
                                        // request again.
                                        return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                                    }
                                }
                            });
                }
            });
        }

    }

    public int getRetryCount() {
        return mRetryCount;
    }
}
