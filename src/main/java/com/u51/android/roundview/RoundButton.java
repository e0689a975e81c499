/*
 * A Button whose rounded shape, border and text colors are kept in a RoundViewDelegate, which is
 * created after the superclass constructor returns. draw renders the button and the delegate's
 * drawing inside one offscreen layer. It then turns the delegate's text colors into the button's
 * real text color, so setTextColor(int) only stores a color that takes effect on the next draw.
 * Backgrounds are wrapped in RoundStateDrawable, which tints them with the delegate's disabled
 * background color whenever the view is not enabled. refreshDrawableState invalidates, so state
 * changes reach draw.
 */
package com.u51.android.roundview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.core.graphics.ColorUtils;
import roundview.RoundViewDelegate;

public class RoundButton extends Button {

    /**
     * Null until initRoundedUI runs at the end of each constructor, and most members dereference
     * it directly.
     */
    public RoundViewDelegate roundedUI;

    public final void initRoundedUI(AttributeSet attrs) {
        roundedUI = new RoundViewDelegate(this, attrs);
    }

    @Override public void dispatchSetPressed(boolean pressed) {
        super.dispatchSetPressed(pressed);
        // Keeps the delegate's pressed state in step with the view.
        roundedUI.setPressedState(this, pressed);
    }

    @Override public void draw(Canvas canvas) {
        if (isInEditMode()) {
            super.draw(canvas);
        }
        final int h = getHeight();
        // A zero width or height skips both the layer and the text-color update.
        if (getWidth() > 0 && h > 0) {
            // The layer isolates the button content, so the delegate's drawing composites onto it
            // before restoreToCount flattens the result back.
            int intputsState = canvas.saveLayerAlpha(0, 0, getWidth(), getHeight(), 0xFF,
                    Canvas.ALL_SAVE_FLAG);
            super.draw(canvas);
            roundedUI.draw(canvas);
            canvas.restoreToCount(intputsState);
            int textColor = roundedUI.getTextColor();
            int disableTextColor = roundedUI.getDisableTextColor();
            // A zero disabled color means none is set, so the plain text color goes through the
            // TextView setter and bypasses this class's override.
            if (disableTextColor != 0) {
                // States are matched in order: pressed and enabled gets the text color passed
                // through ColorUtils.setAlphaComponent with 115, any enabled or focused state gets the plain text color,
                // and the window_focused entry, reached only when the view is disabled, gets the
                // disabled color.
                int[] colors = new int[]{ColorUtils.setAlphaComponent(textColor, 115), textColor, textColor, textColor, disableTextColor, textColor};
                int[][] states = new int[][]{{android.R.attr.state_pressed, android.R.attr.state_enabled},
                        {android.R.attr.state_enabled, android.R.attr.state_focused},
                        {android.R.attr.state_enabled},
                        {android.R.attr.state_focused},
                        {android.R.attr.state_window_focused},
                        {}};
                ColorStateList colorStateList = new ColorStateList(states, colors);
                // This ColorStateList overload is not overridden here, so it reaches TextView
                // directly.
                setTextColor(colorStateList);
            } else {
                super.setTextColor(textColor);
            }
        }
    }

    public RoundViewDelegate getRoundedUI() {
        return this.roundedUI;
    }

    @Override public void refreshDrawableState() {
        super.refreshDrawableState();
        // Invalidating makes draw run again and rebuild the text colors for the new state.
        invalidate();
    }

    @Override public void setBackground(Drawable background) {
        // Every non-null background is wrapped so the disabled state can tint it. A ColorDrawable
        // is first turned into a GradientDrawable of the same color.
        Drawable drawable = background == null ? null : new RoundStateDrawable(background);
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            drawable = new RoundStateDrawable(gradientDrawable);
        }
        super.setBackground(drawable);
    }

    /**
     * The deprecated setter wraps backgrounds the same way setBackground does.
     */
    @Override public void setBackgroundDrawable(Drawable background) {
        Drawable drawable = background == null ? null : new RoundStateDrawable(background);
        if (background instanceof ColorDrawable) {
            int color = ((ColorDrawable) background).getColor();
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(color);
            drawable = new RoundStateDrawable(gradientDrawable);
        }
        super.setBackgroundDrawable(drawable);
    }

    @Override public void setEnabled(boolean enabled) {
        super.setStateListAnimator(null);
        super.setEnabled(enabled);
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

    @Override public void setTextColor(int color) {
        // Only stored in the delegate; draw is what applies it.
        roundedUI.setTextColor(color);
    }

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initRoundedUI(attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initRoundedUI(attrs);
    }

    /**
     * Wraps a single drawable as a one-layer LayerDrawable and always reports itself stateful, so
     * it receives every state change.
     */
    public class RoundStateDrawable extends LayerDrawable {
        public RoundStateDrawable(Drawable drawable) {
            super(new Drawable[]{drawable});
        }

        @Override public boolean isStateful() {
            return true;
        }

        @Override public boolean onStateChange(int[] states) {
            boolean enabled = false;
            for (int state : states) {
                if (state == android.R.attr.state_enabled) {
                    enabled = true;
                }
            }
            // mutate keeps the color filter from spreading to other drawables that share the same
            // constant state.
            mutate();
            if (enabled) {
                setColorFilter(null);
            } else {
                // SRC_IN keeps the layer's alpha but replaces its colors with the disabled color,
                // so a rounded shape stays rounded. LTGRAY is used while the delegate is still
                // null, as during the superclass constructor.
                setColorFilter(getRoundedUIOf(RoundButton.this) == null ? Color.LTGRAY : getRoundedUIOf(RoundButton.this).getDisableBgColor(), PorterDuff.Mode.SRC_IN);
            }
            invalidateSelf();
            return super.onStateChange(states);
        }
    }

    private static RoundViewDelegate getRoundedUIOf(RoundButton button) {
        return button.roundedUI;
    }
}
