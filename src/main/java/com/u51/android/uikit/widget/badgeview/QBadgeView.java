/*
 * Draws a rounded count badge over another view. bindTarget puts the target and this view into a
 * new FrameLayout in the target's old slot, so the badge overlays the target at full size.
 * setBadgeNumber turns a number into badgeText, and onDraw sizes, places and paints the badge from
 * badgeText, padding, gravity and the offsets. Each setter calls invalidate, so a change shows on
 * the next draw, and returns this so calls can be chained.
 */
package com.u51.android.uikit.widget.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A count badge drawn over a target view (qstumn BadgeView style): bindTarget wraps the target in
 * a container that also holds the badge. A negative number shows a dot, 0 hides the badge, more
 * than 99 shows "99+".
 */
public class QBadgeView extends View {

    /**
     * The paints and the rect are fields, so onDraw allocates none of them per frame; bgPaint
     * fills the badge and textPaint draws the centred label.
     */
    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF badgeRect = new RectF();
    private int badgeNumber;
    /**
     * Null hides the badge and empty draws a dot; only setBadgeNumber sets it.
     */
    private String badgeText;
    /**
     * padding, offsetX and offsetY are held in pixels; the constructor and the setters convert dp
     * values before storing them.
     */
    private float padding;
    private float offsetX;
    private float offsetY;
    /**
     * The default END|TOP puts the badge in the top corner on the text-end side.
     */
    private int gravity = Gravity.END | Gravity.TOP;
    private boolean showShadow = true;

    public QBadgeView(Context context) {
        super(context);
        bgPaint.setColor(0xFFE84E40);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(dp(11));
        padding = dp(5);
        offsetX = dp(1);
        offsetY = dp(1);
    }

    /**
     * Converts dp to pixels with the screen density, e.g. 5 dp at density 2 gives 10 px.
     */
    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public QBadgeView bindTarget(View target) {
        // Detach from any earlier container first, because adding a view that still has a parent
        // throws IllegalStateException.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        // A target without a parent is not wrapped, so the badge is attached nowhere and stays
        // invisible.
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            // The container takes the target's index and layout params, so the surrounding layout
            // stays as before. The badge is added after the target, so it draws on top.
            FrameLayout container = new FrameLayout(getContext());
            container.addView(target);
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(container, index, params);
        }
        return this;
    }

    public QBadgeView setBadgeNumber(int badgeNum) {
        badgeNumber = badgeNum;
        // Example: -3 gives the dot, 150 gives "99+", 7 gives "7", and 0 gives null.
        if (badgeNumber < 0) {
            badgeText = "";
        } else if (badgeNumber > 99) {
            badgeText = "99+";
        } else if (badgeNumber > 0) {
            badgeText = String.valueOf(badgeNumber);
        } else {
            badgeText = null;
        }
        invalidate();
        return this;
    }

    public int getBadgeNumber() {
        return badgeNumber;
    }

    public String getBadgeText() {
        return badgeText;
    }

    public QBadgeView setBadgeBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public QBadgeView setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? dp(padding) : padding;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size,
                getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    public QBadgeView setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
        invalidate();
        return this;
    }

    public QBadgeView setBadgeGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    public QBadgeView setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = isDpValue ? dp(offsetX) : offsetX;
        this.offsetY = isDpValue ? dp(offsetY) : offsetY;
        invalidate();
        return this;
    }

    /**
     * The drag-out explosion has ended: the badge is gone.
     */
    public void onExplosionEnd() {
        setBadgeNumber(0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No text means hidden, either after number 0 or before any number was set.
        if (badgeText == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // A dot is a square of 2 * padding; with text, the height is the font height plus padding.
        float height = badgeText.isEmpty() ? padding * 2 : textHeight + padding;
        // The width is at least the height, so one digit stays a circle and "99+" becomes a pill.
        float width = badgeText.isEmpty() ? height : Math.max(height, textPaint.measureText(badgeText) + padding * 2);
        // START and END are first resolved to LEFT or RIGHT with the layout direction, so END
        // lands on the right in left-to-right layouts and on the left in right-to-left ones; any
        // other horizontal gravity centres the badge.
        int horizontal = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.RIGHT ? getWidth() - offsetX - width : (getWidth() - width) / 2;
        // A vertical gravity other than TOP or BOTTOM centres the badge.
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.TOP ? offsetY
                : vertical == Gravity.BOTTOM ? getHeight() - offsetY - height : (getHeight() - height) / 2;
        badgeRect.set(left, top, left + width, top + height);
        // A radius of 0 clears the shadow layer when shadows are off.
        bgPaint.setShadowLayer(showShadow ? dp(1) : 0, 0, showShadow ? dp(1) : 0, 0x33000000);
        // A corner radius of half the height gives the badge round ends.
        canvas.drawRoundRect(badgeRect, height / 2, height / 2, bgPaint);
        if (!badgeText.isEmpty()) {
            // Subtracting the midpoint of ascent and descent puts the text's vertical centre on
            // the badge's centre.
            canvas.drawText(badgeText, badgeRect.centerX(), badgeRect.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
