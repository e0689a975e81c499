package com.u51.android.uikit.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The top bar's tips: the first shows at once, its HTML rendered, in opaque dark grey, and a tap reports the tip shown. */
@RunWith(RobolectricTestRunner.class)
public class U51TopBarTest {

    @Test
    public void firstTipShowsAndATapReportsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        U51TopBar bar = new U51TopBar(activity, null);
        List<Integer> tapped = new ArrayList<>();
        bar.setOnTopBarItemClickListener((v, index) -> tapped.add(index));
        bar.setTipList(List.of(() -> "<b>first</b>", () -> "second"));
        activity.setContentView(bar);
        shadowOf(Looper.getMainLooper()).idle();
        TextView shown = (TextView) bar.textSwitcher.getCurrentView();
        assertEquals("first", shown.getText().toString());
        assertEquals(0xFF333333, shown.getCurrentTextColor());
        bar.textSwitcher.performClick();
        assertEquals(List.of(0), tapped);
    }
}
