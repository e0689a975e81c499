package com.u51.android.jsbridgeweb.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.CalendarContract;

import com.android.providers.calendar.CalendarProvider2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CanOpenAppPluginTest {

    @Test
    public void reminderIsAddedFoundAndRemovedByActivityId() {
        Robolectric.setupContentProvider(CalendarProvider2.class, CalendarContract.AUTHORITY);
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(CanOpenAppPlugin.hasCalendarEvent(context, "A100"));
        assertTrue(CanOpenAppPlugin.addCalendarEvent(context, "vala", "https://h5.example/activity?id=A100",
                "Sale\nTomorrow 9:00", 1_700_000_000_000L, 15));
        assertTrue(CanOpenAppPlugin.hasCalendarEvent(context, "A100"));
        assertFalse(CanOpenAppPlugin.hasCalendarEvent(context, "A200"));
        assertTrue(CanOpenAppPlugin.deleteCalendarEvent(context, "A100"));
        assertFalse(CanOpenAppPlugin.hasCalendarEvent(context, "A100"));
        assertFalse(CanOpenAppPlugin.deleteCalendarEvent(context, "A100"));
    }
}
