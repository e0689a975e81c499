/*
 * RelativeLayout that draws itself and its children into an offscreen layer, then lets a
 * RoundViewDelegate draw on top. Any child drawable state change, child invalidation or refresh of
 * its own state invalidates the whole layout so the overlay keeps up with it. The pressed state is
 * also passed to the delegate.
 */
package com.u51.android.roundview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import roundview.RoundViewDelegate;

public class RoundRelatvieLayout extends RelativeLayout {

    public RoundViewDelegate roundedUI;

    public final void initRoundedUI(AttributeSet attrs) {
        roundedUI = new RoundViewDelegate(this, attrs);
    }

    @Override public void childDrawableStateChanged(View child) {
        // Redraws the full layout, not just the child, on every child state change.
        invalidate();
        super.childDrawableStateChanged(child);
    }

    @Override public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        roundedUI.setPressedState(this, pressed);
    }

    @Override public void draw(Canvas canvas) {
        final int h = getHeight();
        if (getWidth() > 0 && h > 0) {
            // Skipped at zero width or height; otherwise the layer covers the full view bounds at
            // full alpha.
            int intputsState = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0xFF,
                    Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            roundedUI.draw(canvas);
            canvas.restoreToCount(intputsState);
        }
    }

    public RoundViewDelegate getRoundedUI() {
        return this.roundedUI;
    }

    @Override public ViewParent invalidateChildInParent(int[] location, Rect dirty) {
        // Widens each child invalidation to the full layout so the delegate overlay is redrawn.
        invalidate();
        return super.invalidateChildInParent(location, dirty);
    }

    @Override public void refreshDrawableState() {
        super.refreshDrawableState();
        invalidate();
    }

    public void setRoundSize(int round) {
        roundedUI.setRoundRadius(round);
    }

    public RoundRelatvieLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundedUI(attrs);
    }

    public RoundRelatvieLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundedUI(attrs);
    }
}
