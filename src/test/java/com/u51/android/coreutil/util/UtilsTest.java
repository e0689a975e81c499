package com.u51.android.coreutil.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.u51.android.eventbus.EventBus;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks that Utils posts an AppStatus event through the app's EventBus when an activity comes to
 * the foreground and again when it goes to the background, and that it reports that activity as
 * the top one. Beforehand, the test resets the static lifecycle tracker's counters by reflection.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void appStatusIsPostedOnForegroundAndBackground() throws Exception {
        // Blankj's tracker is static: activities that earlier tests left started still count.
        Class<?> tracker = Class.forName("com.blankj.utilcode.util.UtilsActivityLifecycleImpl");
        Object instance = field(tracker, "INSTANCE").get(null);
        // A count of zero makes the next activity start a foreground transition. A count left over
        // from another test would hide it.
        field(tracker, "mForegroundCount").setInt(instance, 0);
        field(tracker, "mIsBackground").setBoolean(instance, false);

        final List<Boolean> seen = new ArrayList<>();
        // An anonymous subscriber, as WelvaTraManager registers one.
        Object subscriber = new Object() {
            @Subscribe
            public void onAppStatusChangedEvent(Utils.AppStatus status) {
                seen.add(status.isForeground());
            }
        };
        EventBus.getDefault().register(subscriber);
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertSame(controller.get(), Utils.getTopActiivty());
        // Pausing and stopping the only started activity brings the count back to zero, which
        // produces the background event.
        controller.pause().stop();
        EventBus.getDefault().unregister(subscriber);

        // The order is part of the check: true from setup, then false from stop.
        assertEquals(Arrays.asList(true, false), seen);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
