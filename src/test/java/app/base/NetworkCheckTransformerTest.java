/*
 * Checks NetworkCheckTransformer with Robolectric. When the device has no active network, the
 * composed Observable must fail with NetworkBreakException, and the upstream source must never be
 * subscribed, so the check runs before any work starts.
 */
package app.base;

import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.u51.android.constant.exception.NetworkBreakException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.functions.Action0;
import rx.observers.TestSubscriber;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckTransformerTest {

    @Test
    public void offlineGivesNetworkBreakWithoutSubscribing() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info on the shadow ConnectivityManager makes the device look
        // offline to anything that asks the connectivity service.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Set from doOnSubscribe, so it stays false only if the transformer never subscribes to
        // the source.
        final AtomicBoolean subscribed = new AtomicBoolean();
        TestSubscriber<String> subscriber = new TestSubscriber<>();
        Observable.just("reply").doOnSubscribe(new Action0() {
            @Override
            public void call() {
                subscribed.set(true);
            }
        }).compose(new NetworkCheckTransformer<String>(app)).subscribe(subscriber);
        subscriber.assertError(NetworkBreakException.class);
        assertFalse(subscribed.get());
    }
}
