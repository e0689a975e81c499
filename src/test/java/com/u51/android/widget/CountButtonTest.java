package com.u51.android.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class CountButtonTest {

    @Test
    public void countsDownEachSecondThenOffersAnotherTry() {
        CountButton button = new CountButton(RuntimeEnvironment.getApplication(), null);
        button.beginCountdown(2);
        assertEquals("2秒", button.getText().toString());
        assertFalse(button.isEnabled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("1秒", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新获取", button.getText().toString());
        assertTrue(button.isEnabled());
    }

    @Test
    public void safeClickDropsATapWithin800MsOfTheLastAcceptedOne() throws InterruptedException {
        AtomicInteger clicks = new AtomicInteger();
        View button = new View(RuntimeEnvironment.getApplication());
        button.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                clicks.incrementAndGet();
            }
        });
        button.performClick();
        Thread.sleep(5); // the listener reads the wall clock; a tap in the same millisecond passes
        button.performClick();
        assertEquals(1, clicks.get());
        Thread.sleep(800);
        button.performClick();
        assertEquals(2, clicks.get());
    }
}
