/*
 * Drops repeated clicks: onSafeClick runs only when more than 800 ms have passed since the last
 * accepted click, or when the clock went backwards. Every click, accepted or not, is still
 * reported to ViewClickTracker.
 */
package com.u51.android.widget;

import android.view.View;

import app.tracking2.ViewClickTracker;

public abstract class SafeClickListener implements View.OnClickListener {

    public long lastClickTime = 0;

    public abstract void onSafeClick(View v);

    @Override
    public final void onClick(View v) {
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis - lastClickTime <= 0 || currentTimeMillis - lastClickTime > 800) {
            onSafeClick(v);
            lastClickTime = currentTimeMillis;
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }
}
