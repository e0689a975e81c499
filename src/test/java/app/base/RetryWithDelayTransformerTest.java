/*
 * Subscribes to an Observable that always fails, through RetryWithDelayTransformer(2, 0). It must
 * be subscribed three times, the first attempt plus two retries, before the original
 * IllegalStateException reaches the subscriber.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.functions.Action0;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class RetryWithDelayTransformerTest {

    @Test
    public void retriesThenPassesOnTheError() {
        final AtomicInteger attempts = new AtomicInteger();
        TestSubscriber<Object> subscriber = new TestSubscriber<>();
        Observable.error(new IllegalStateException("down"))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Counts subscriptions, so the first attempt and every retry each add one.
                        attempts.incrementAndGet();
                    }
                })
                .compose(new RetryWithDelayTransformer<>(2, 0))
                .subscribe(subscriber);
        // Waits for the terminal event, so the count is read only after the last retry has failed.
        subscriber.awaitTerminalEvent();
        assertEquals(3, attempts.get());
        subscriber.assertError(IllegalStateException.class);
    }
}
