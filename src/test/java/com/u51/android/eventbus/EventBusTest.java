package com.u51.android.eventbus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Registers one object whose four handler styles all take the same Ping, posts it once from a
 * worker thread, and checks each handler's thread. Plain onEvent runs on the poster, the two
 * main-thread styles run on the main looper's thread, and the U51Subscribe ASYNC handler runs on a
 * third thread.
 */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    static class Ping {
    }

    /** One subscriber with the three styles the app's code uses. */
    public static class Subscriber {
        /**
         * A concurrent map, because handlers write to it from three different threads.
         */
        final Map<String, Thread> threads = new ConcurrentHashMap<>();
        /**
         * Lets the test wait for the ASYNC handler, which does not run through the main looper.
         */
        final CountDownLatch async = new CountDownLatch(1);

        @U51Subscribe(threadMode = ThreadMode.ASYNC)
        public void onU51(Ping p) {
            threads.put("u51", Thread.currentThread());
            async.countDown();
        }

        @Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
        public void onGreen(Ping p) {
            threads.put("subscribe", Thread.currentThread());
        }

        public void onEventMainThread(Ping p) {
            threads.put("onEventMainThread", Thread.currentThread());
        }

        public void onEvent(Ping p) {
            threads.put("onEvent", Thread.currentThread());
        }
    }

    @Test
    public void onePostReachesAllSubscriberStylesOnTheirThreads() throws Exception {
        Subscriber s = new Subscriber();
        EventBus.getInstance().register(s);
        // Posting off the main thread keeps the poster's thread distinct from the main thread in
        // the assertions.
        Thread poster = new Thread(() -> EventBus.getDefault().post(new Ping()));
        poster.start();
        poster.join();
        // Main-thread deliveries are queued on the main looper and run only when it is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(s.async.await(5, TimeUnit.SECONDS));
        EventBus.getDefault().unregister(s);

        Thread main = Looper.getMainLooper().getThread();
        assertEquals(poster, s.threads.get("onEvent"));
        assertEquals(main, s.threads.get("onEventMainThread"));
        assertEquals(main, s.threads.get("subscribe"));
        assertNotEquals(main, s.threads.get("u51"));
        assertNotEquals(poster, s.threads.get("u51"));
    }
}
