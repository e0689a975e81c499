/*
 * LinearLayout that draws itself and its children into an offscreen layer and then lets a
 * RoundViewDelegate draw over it. Child state changes, child invalidations and its own drawable
 * state refreshes all invalidate the whole layout, so the delegate's drawing is redone with them.
 * A zero-size layout draws nothing.
 */
package com.u51.android.roundview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.widget.LinearLayout;

import roundview.RoundViewDelegate;

public class RoundLinearLayout extends LinearLayout {

    /**
     * Null until initRoundedUI runs at the end of each constructor.
     */
    public RoundViewDelegate roundedUI;

    public final void initRoundedUI(AttributeSet attrs) {
        roundedUI = new RoundViewDelegate(this, attrs);
    }

    @Override public void childDrawableStateChanged(View child) {
        // Invalidates the whole layout, not just the child, so the layer and the delegate overlay
        // are redrawn too.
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
            // The layer is as large as the view and fully opaque; restoreToCount composites it
            // back after the delegate has drawn.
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

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundedUI(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundedUI(attrs);
    }
}
