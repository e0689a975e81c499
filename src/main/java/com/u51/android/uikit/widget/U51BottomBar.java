/*
 * Bottom navigation bar that applies a fixed inactive color resource right after construction,
 * whichever of its two constructors is used.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.u51.android.uikit.R;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;

public class U51BottomBar extends BottomNavigationBar {


    public U51BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initInactiveColor();
    }

    public U51BottomBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initInactiveColor();
    }

    /**
     * Public, so callers can reapply the default; it passes the color resource id as is, not a
     * resolved color value.
     */
    public void initInactiveColor() {
        setInActiveColor(R.color.u51_ui_bottom_bar_inactive_color);
    }
}
