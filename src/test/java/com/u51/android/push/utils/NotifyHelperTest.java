/*
 * Drives NotifyHelper.checkNotifyEnable on a Robolectric activity whose NotificationManager
 * reports notifications as disabled. It checks that a tip dialog titled 温馨提示 appears, that its 知道了
 * button reports a negative choice through the listener, and that a second check straight after
 * shows no dialog. The check helper and the test method share the events list, so listener
 * callbacks from both calls are recorded in the order they fire. StandInServer is started once for
 * the class before the test runs.
 */
package com.u51.android.push.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.u51.android.push.model.NotifyNotifyListener;
import com.u51.android.push.model.NotifyTipParams;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

/** With notifications off, the tip asks the user to turn them on; "知道了" keeps it away for the interval. */
@RunWith(RobolectricTestRunner.class)
public class NotifyHelperTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    /**
     * Filled by the listener built in check; the test compares it with an exact two-item list, so
     * an extra or repeated callback would fail the assertion.
     */
    private final List<String> events = new ArrayList<>();

    private Dialog check(Activity activity) throws InterruptedException {
        NotifyTipParams params = new NotifyTipParams();
        // With lastIntervalOfDay at 1, the second check in the test comes well inside the
        // interval, and that is why it is expected to yield no dialog.
        params.lastIntervalOfDay = 1;
        params.notifyListener = new NotifyNotifyListener() {
            @Override public void onDialogShow() { events.add("shown"); }
            @Override public void onOptionClick(boolean ok) { events.add("ok " + ok); }
        };
        // The dialog that was latest before the call, so a leftover dialog is not mistaken for a
        // new one; only a different latest dialog counts as shown.
        Dialog before = ShadowDialog.getLatestDialog();
        // The push channel does not exist before push starts: it is skipped.
        NotifyHelper.checkNotifyEnable(activity, params, NotifyHelper.NOTIFY_CHANNEL_ID);
        // Polls up to 40 times at 25 ms, about one second, idling the main looper each round so
        // posted UI work gets to run.
        for (int i = 0; i < 40 && ShadowDialog.getLatestDialog() == before; i++) {
            Thread.sleep(25);
            ShadowLooper.idleMainLooper();
        }
        // Null when no new dialog appeared in time; the final assertNull relies on this.
        return ShadowDialog.getLatestDialog() == before ? null : ShadowDialog.getLatestDialog();
    }

    /**
     * Depth-first search of a view tree for the first TextView whose text equals the given string
     * exactly; null if no view in the tree matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theTipShowsWhileNotificationsAreOffUntilDismissed() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        assertFalse(NotifyHelper.getNotifyEnable(activity));

        Dialog tip = check(activity);
        assertNotNull(find(tip.getWindow().getDecorView(), "温馨提示"));
        // This click is what fires onOptionClick(false), the second recorded event.
        find(tip.getWindow().getDecorView(), "知道了").performClick();
        assertEquals(List.of("shown", "ok false"), events);

        assertNull(check(activity));
    }
}
