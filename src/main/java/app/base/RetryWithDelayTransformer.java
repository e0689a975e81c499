/*
 * Resubscribes to a failed source up to maxRetries times, waiting delaySeconds before each new
 * attempt.
 */
package app.base;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Func2;
import rx.functions.Func1;

public class RetryWithDelayTransformer<T> implements Observable.Transformer<T, T> {

    /**
     * A value of 0 means the first error passes straight through.
     */
    public int maxRetries;
    public int delaySeconds;

    public RetryWithDelayTransformer(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {

                    @Override
                    public Observable<?> call(Observable<? extends Throwable> attempts) {
                        // The error after the last retry is passed on.
                        return attempts.zipWith(Observable.range(1, maxRetries + 1),
                                new Func2<Throwable, Integer, Object>() {
                                    @Override
                                    public Object call(Throwable n, Integer i) {
                                        // With maxRetries 2, errors 1 and 2 pair with 1 and 2 and
                                        // each waits the delay. Error 3 pairs with 3, which is
                                        // greater than 2, so it is emitted as the error.
                                        return i > maxRetries ? n : i;
                                    }
                                })
                                .flatMap(new Func1<Object, Observable<?>>() {
                                    @Override
                                    public Observable<?> call(Object i) {
                                        if (i instanceof Throwable) {
                                            return Observable.error((Throwable) i);
                                        }
                                        // Each timer emission triggers exactly one resubscription
                                        // of the source.
                                        return Observable.timer(delaySeconds, TimeUnit.SECONDS);
                                    }
                                });
                    }
                });
    }
}
