/*
 * TextView that draws its normal content into an offscreen layer and then lets a RoundViewDelegate
 * draw on top. The pressed state goes to the delegate, and each drawable state refresh triggers a
 * redraw. The border and radius setters only forward to the delegate.
 */
package com.u51.android.roundview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import roundview.RoundViewDelegate;

public class RoundTextView extends TextView {

    /**
     * Set by initRoundedUI after the TextView constructor returns.
     */
    public RoundViewDelegate roundedUI;

    public final void initRoundedUI(AttributeSet attrs) {
        roundedUI = new RoundViewDelegate(this, attrs);
    }

    @Override public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        roundedUI.setPressedState(this, pressed);
    }

    @Override public void draw(Canvas canvas) {
        final int h = getHeight();
        if (getWidth() > 0 && h > 0) {
            // A view with zero width or height draws nothing; otherwise the delegate draws over
            // the text inside the layer before the layer is composited.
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

    @Override public void refreshDrawableState() {
        super.refreshDrawableState();
        // Redraws after each state refresh so draw runs again with the new state.
        invalidate();
    }

    public void setRoundBorderColor(int color) {
        roundedUI.setBorderColor(color);
    }

    public void setRoundBorderWidth(int width) {
        roundedUI.setBorderLength(width);
    }

    public void setRoundSize(int round) {
        roundedUI.setRoundRadius(round);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundedUI(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public RoundTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initRoundedUI(attrs);
    }
}
