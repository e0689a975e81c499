package indicator;

import android.graphics.Canvas;

import androidx.annotation.ColorInt;

/**
 * A tab indicator that a TabLayout draws itself and moves between tabs by animation play time.
 */
public interface AnimatedIndicator {

    void draw(Canvas canvas);

    void setSelectedTabIndicatorHeight(int height);

    void setSelectedTabIndicatorColor(@ColorInt int color);

    /**
     * From and to x of the tab's start, centre and end.
     */
    void setIntValues(int startXLeft, int endXLeft, int startXCenter, int endXCenter, int startXRight, int endXRight);

    void setCurrentPlayTime(long currentPlayTime);

    long getDuration();
}
