package app.base;

import java.util.concurrent.TimeUnit;

import reactive.Observable2;
import functions.Func2;
import functions.Mapper;

/**
 * Retries up to maxRetries times, waiting delaySeconds before each attempt.
 */
public class RetryWithDelayTransformer<T> implements Observable2.Func1<T, T> {

    public int maxRetries;
    public int delaySeconds;

    public RetryWithDelayTransformer(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }

    @Override
    public Observable2<T> call(Observable2<T> observable) {
        return observable
                .retryWhen(new Mapper<Observable2<? extends Throwable>, Observable2<?>>() {

                    @Override
                    public Observable2<?> call(Observable2<? extends Throwable> attempts) {
                        // Once the range runs out the zip completes, and retryWhen then completes
                        // instead of passing on the last error.
                        return attempts.zipWith(Observable2.range(1, maxRetries),
                                new Func2<Throwable, Integer, Object>() {
                                    @Override
                                    public Object call(Throwable n, Integer i) {
                                        return i;
                                    }
                                })
                                .flatMap(new Mapper<Object, Observable2<?>>() {
                                    @Override
                                    public Observable2<?> call(Object i) {
                                        return Observable2.timer(delaySeconds, TimeUnit.SECONDS);
                                    }
                                });
                    }
                });
    }
}
