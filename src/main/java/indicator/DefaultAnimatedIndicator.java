/*
 * Draws the selected-tab line from two ValueAnimators that this class never starts. The TabLayout
 * feeds them positions through setIntValues and seeks them with setCurrentPlayTime. Each seek
 * fires onAnimationUpdate, which copies both ends into leftX and rightX and invalidates the
 * TabLayout so draw paints the new span.
 */
package indicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.google.android.material.tabs.TabLayout;

/**
 * A line under the selected tab whose two ends move at different speeds while the pager scrolls,
 * so that it stretches toward the next tab and then catches up.
 */
public class DefaultAnimatedIndicator implements AnimatedIndicator, ValueAnimator.AnimatorUpdateListener {

    private static final long DEFAULT_DURATION = 500;

    private final TabLayout tabLayout;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Both ends run over the same duration with different interpolators, so at the same play time
     * they have covered different fractions of their way. At half time the decelerating end is
     * past its midpoint while the accelerating one is short of it.
     */
    private final ValueAnimator leftAnimator = ValueAnimator.ofInt(0, 0);
    private final ValueAnimator rightAnimator = ValueAnimator.ofInt(0, 0);
    private int height;
    private int leftX;
    private int rightX;

    public DefaultAnimatedIndicator(TabLayout tabLayout) {
        this.tabLayout = tabLayout;
        leftAnimator.setDuration(DEFAULT_DURATION);
        leftAnimator.setInterpolator(new AccelerateInterpolator());
        leftAnimator.addUpdateListener(this);
        rightAnimator.setDuration(DEFAULT_DURATION);
        rightAnimator.setInterpolator(new DecelerateInterpolator());
        rightAnimator.addUpdateListener(this);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Both values are read on every update, whichever animator fired, because the two are
        // always seeked together.
        leftX = (int) leftAnimator.getAnimatedValue();
        rightX = (int) rightAnimator.getAnimatedValue();
        tabLayout.invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        int bottom = tabLayout.getHeight();
        // min and max keep the rectangle's left edge at or left of its right edge even if the two
        // ends cross.
        canvas.drawRect(Math.min(leftX, rightX), bottom - height, Math.max(leftX, rightX), bottom, paint);
    }

    @Override
    public void setSelectedTabIndicatorHeight(int height) {
        this.height = height;
    }

    @Override
    public void setSelectedTabIndicatorColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight) {
        leftAnimator.setIntValues(startXLeft, endXLeft);
        rightAnimator.setIntValues(startXRight, endXRight);
    }

    @Override
    public void setCurrentPlayTime(long currentPlayTime) {
        leftAnimator.setCurrentPlayTime(currentPlayTime);
        rightAnimator.setCurrentPlayTime(currentPlayTime);
    }

    @Override
    public long getDuration() {
        // Only the left animator's duration is reported; the constructor gives both the same 500
        // ms.
        return leftAnimator.getDuration();
    }
}
