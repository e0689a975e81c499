package com.talteza.auto.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.Display;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplayManager;

/** The window asks for the display's fastest mode. */
@RunWith(RobolectricTestRunner.class)
public class DisplayRateUtilTest {

    @Test
    public void theWindowPrefersTheHighestRefreshRate() {
        ShadowDisplayManager.setSupportedModes(Display.DEFAULT_DISPLAY,
                new Display.Mode(1, 1080, 2400, 60f), new Display.Mode(2, 1080, 2400, 120f), new Display.Mode(3, 1080, 2400, 90f));
        // Robolectric gives activities the display of a real activity's context only when asked.
        System.setProperty("robolectric.createActivityContexts", "true");
        Activity activity;
        try {
            activity = Robolectric.buildActivity(Activity.class).setup().get();
        } finally {
            System.clearProperty("robolectric.createActivityContexts");
        }
        DisplayRateUtil.INSTANCE.setHighestRefreshRate(activity);
        assertEquals(2, activity.getWindow().getAttributes().preferredDisplayModeId);
    }
}
