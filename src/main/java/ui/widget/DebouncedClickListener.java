/*
 * Passes a click to onSingleClick only when more than 800 ms have passed since the last accepted
 * click, and reports every click to ViewClickTracker.
 */
package ui.widget;

import android.view.View;

import app.tracking2.ViewClickTracker;

public abstract class DebouncedClickListener implements View.OnClickListener {

    public long lastClickTime = 0l;

    @Override
    public final void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        long notExpireTime = currentTime - lastClickTime;
        // A gap of zero or less, as after a clock change, counts as a new click.
        if (notExpireTime > 0 && notExpireTime <= 800) {
            //防抖
        } else {
            //没有防抖
            onSingleClick(v);
            lastClickTime = currentTime;
        }
        ViewClickTracker.getInstance().onViewClick(v);
    }

    public abstract void onSingleClick(View v);
}
