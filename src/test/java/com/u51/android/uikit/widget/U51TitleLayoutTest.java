/*
 * Checks U51TitleLayout's title text and its status-bar mode on a plain Activity. After dark mode
 * is set, the window's status bar must be transparent, and the title root's height must equal the
 * navigation bar height dimension plus the status-bar height. The bar content must also be padded
 * down by that same status-bar height.
 */
package com.u51.android.uikit.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;

import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class U51TitleLayoutTest {

    @Test
    public void darkModePutsTheBarUnderATransparentStatusBar() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Created in code without attributes and set as the content view, so it is attached to the
        // activity's window.
        U51TitleLayout titleLayout = new U51TitleLayout(activity, null);
        activity.setContentView(titleLayout);
        titleLayout.setTitle("我的账户");
        assertEquals("我的账户", titleLayout.title.getText().toString());

        titleLayout.setStatusBarMode(activity, true);
        // The status-bar height the layout must make room for, used in both checks below.
        int statusBarHeight = U51StatusBar.getStatusBarHeight(activity);
        assertEquals(Color.TRANSPARENT, activity.getWindow().getStatusBarColor());
        assertEquals(activity.getResources().getDimensionPixelSize(R.dimen.u51_ui_navigation_bar_height) + statusBarHeight,
                titleLayout.titleRoot.getLayoutParams().height);
        assertEquals(statusBarHeight, titleLayout.naviBarContent.getPaddingTop());
    }
}
