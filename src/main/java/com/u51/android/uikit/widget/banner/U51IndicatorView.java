/*
 * Draws a row of page indicators for a ViewPager as circles, bars or rings, with one entry
 * highlighted at the current page. The constructor reads colors and sizes from the banner
 * styleable, and the setters put them into three Paints and several size fields. Once
 * bindViewPager stores the pager, count is read from its adapter and page selections redraw the
 * highlight. onMeasure and onDraw use the same per-shape geometry, so the measured box fits the
 * drawn row.
 */
package com.u51.android.uikit.widget.banner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.u51.android.uikit.R;

import com.blankj.utilcode.util.SizeUtils;

public class U51IndicatorView extends View implements ViewPager.OnPageChangeListener {

    public static final int CIRCLE_INDICATOR = 0;
    public static final int SQUARE_INDICATOR = 1;
    public static final int RING_INDICATOR = 2;

    public ViewPager pager;
    public Paint unSelectedPaint = new Paint();
    public Paint selectedPaint = new Paint();
    public Paint ringPaint = new Paint();
    public int radius;
    public int width;
    public int height;
    public int ringWidth;
    public int currentIndex;
    /**
     * Set only by updateCount; it does not follow later adapter changes unless updateCount is
     * called again.
     */
    public int count;
    /**
     * 指示器的形状，0是圆形，1是矩形
     */
    public int shape;
    /**
     * 未被选中和被选中的指示器间隔相同
     */
    public int spacing;

    public U51IndicatorView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public U51IndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        // The base View gets a null attribute set, so only the banner attributes read below come
        // from attrs.
        super(context, null);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.U51_UI_Banner, defStyleAttr, 0);
        final int defaultSelectedPaintColor = 0xFFFFFFFF;
        final int defaultUnSelectedPaintColor = 0x28FFFFFF;
        final int defaultRingIndicatorPaintColor = 0x28FFFFFF;

        int selectedPaintColor = typedArray.getColor(R.styleable.U51_UI_Banner_selected_indicator_color, defaultSelectedPaintColor);
        int unSelectedPaintColor = typedArray.getColor(R.styleable.U51_UI_Banner_unselected_indicator_color, defaultUnSelectedPaintColor);
        int ringIndicatorColor = typedArray.getColor(R.styleable.U51_UI_Banner_ring_indicator_color, defaultRingIndicatorPaintColor);
        // Each fallback size is given in dp and converted to pixels, so defaults scale with screen
        // density.
        int ringIndicatorWidth = typedArray.getDimensionPixelSize(R.styleable.U51_UI_Banner_ring_indicator_width, SizeUtils.dp2px(1));
        int radius = typedArray.getDimensionPixelSize(R.styleable.U51_UI_Banner_indicator_radius, SizeUtils.dp2px(3));
        int spacing = typedArray.getDimensionPixelSize(R.styleable.U51_UI_Banner_indicator_spacing, SizeUtils.dp2px(6));
        // A value other than the three shape constants makes onDraw draw nothing and onMeasure ask
        // for zero size.
        int shape = typedArray.getInteger(R.styleable.U51_UI_Banner_indicator_shape, CIRCLE_INDICATOR);
        int width = typedArray.getDimensionPixelSize(R.styleable.U51_UI_Banner_indicator_width, SizeUtils.dp2px(12));
        int height = typedArray.getDimensionPixelSize(R.styleable.U51_UI_Banner_indicator_height, SizeUtils.dp2px(2));
        typedArray.recycle();

        setSelectedColor(selectedPaintColor);
        setUnSelectedColor(unSelectedPaintColor);
        setRingIndicatorPaint(ringIndicatorColor);
        setRingIndicatorWidth(ringIndicatorWidth);
        setRadius(radius);
        setSpacing(spacing);
        setShape(shape);
        setWidth(width);
        setHeight(height);
    }

    /**
     * No range check: an index outside 0..count-1 leaves every entry drawn unselected. invalidate
     * schedules the redraw.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    /**
     * Needs pager to be set first, so call it through bindViewPager. A null adapter keeps the
     * previous count.
     */
    public final void updateCount() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            count = adapter.getCount();
        }
    }

    /**
     * With isInner true, no listener is registered, so the caller must forward page changes, for
     * example by calling setCurrentIndex. Otherwise setOnPageChangeListener puts this view in the
     * pager's single listener slot.
     */
    public void bindViewPager(ViewPager viewPager, boolean isInner) {
        this.pager = viewPager;
        if (!isInner) {
            this.pager.setOnPageChangeListener(this);
        }
        updateCount();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int x;
        switch (shape) {
            case CIRCLE_INDICATOR:
                for (int i = 0; i < count; i++) {
                    // Each circle takes a 2*radius cell plus spacing. For example, with radius 3
                    // and spacing 6, i=2 gives x=24, so the center is at 27 and the center y is
                    // radius.
                    x = i * radius * 2 + spacing * i;
                    if (i == currentIndex) {
                        canvas.drawCircle(x + radius, radius, radius, selectedPaint);
                    } else {
                        canvas.drawCircle(x + radius, radius, radius, unSelectedPaint);
                    }
                }
                break;
            case SQUARE_INDICATOR:
                for (int i = 0; i < count; i++) {
                    // Bars step by width plus spacing. For example, with width 12 and spacing 6,
                    // i=1 covers x from 18 to 30, with a top at 0 and a bottom at height.
                    x = i * width + spacing * i;
                    if (i == currentIndex) {
                        canvas.drawRect(x, 0, x + width, height, selectedPaint);
                    } else {
                        canvas.drawRect(x, 0, x + width, height, unSelectedPaint);
                    }
                }
                break;
            case RING_INDICATOR:
                for (int i = 0; i < count; i++) {
                    x = i * radius * 2 + spacing * i;
                    if (i == currentIndex) {
                        canvas.drawCircle(x + radius, radius, radius, selectedPaint);
                    } else {
                        // The ring color fills the whole circle first. The unselected fill is then
                        // drawn inside it with radius reduced by ringWidth, which leaves a
                        // ring-colored band ringWidth thick.
                        canvas.drawCircle(x + radius, radius, radius, ringPaint);

                        canvas.drawCircle(x + radius, radius, radius - ringWidth, unSelectedPaint);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int desiredWidth = 0;
        int desiredHeight = 0;

        switch (shape) {
            case CIRCLE_INDICATOR:
            case RING_INDICATOR:
                // This matches onDraw's cells without trailing spacing. For example, count 3,
                // radius 3 and spacing 6 give 18+12=30 wide and 6 high.
                desiredWidth = radius * 2 * count + spacing * (count - 1);
                desiredHeight = radius * 2;
                break;
            case SQUARE_INDICATOR:
                desiredWidth = width * count + spacing * (count - 1);
                desiredHeight = height;
                break;
            default:
                break;
        }

        // With count 0 the formula gives -spacing, so the width is clamped to zero.
        desiredWidth = Math.max(0, desiredWidth);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY takes the parent's size and AT_MOST caps the content size. UNSPECIFIED keeps the
        // size computed above.
        if (widthMode == MeasureSpec.EXACTLY) {
            //Must be this size
            desiredWidth = widthSize;
        } else if (widthMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            desiredWidth = Math.min(desiredWidth, widthSize);
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            //Must be this size
            desiredHeight = heightSize;
        } else if (heightMode == MeasureSpec.AT_MOST) {
            //Can't be bigger than...
            desiredHeight = Math.min(desiredHeight, heightSize);
        }

        setMeasuredDimension(desiredWidth, desiredHeight);
    }

    /**
     * Left empty, so the highlight jumps only when onPageSelected fires and does not follow a
     * drag.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The Paints use their default fill style, so circles and bars are drawn solid. Anti-aliasing
     * smooths the circle edges.
     */
    public void setSelectedColor(int selectedPaintColor) {
        selectedPaint.setColor(selectedPaintColor);
        selectedPaint.setAntiAlias(true);
    }

    public void setUnSelectedColor(int unSelectedPaintColor) {
        unSelectedPaint.setColor(unSelectedPaintColor);
        unSelectedPaint.setAntiAlias(true);
    }

    public void setRingIndicatorPaint(int ringIndicatorColor) {
        ringPaint.setColor(ringIndicatorColor);
        ringPaint.setAntiAlias(true);
    }

    /**
     * Used only for ring shapes. A value at or above radius leaves no inner fill.
     */
    public void setRingIndicatorWidth(int ringWidth) {
        this.ringWidth = ringWidth;
    }

    /**
     * These setters only store the value. Call requestLayout or invalidate afterwards to see a
     * change on a laid-out view.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setShape(int shape) {
        this.shape = shape;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    /**
     * Binds as an outer pager, which registers this view as the page change listener.
     */
    public void setViewPagerInfo(ViewPager viewPager) {
        bindViewPager(viewPager, false);
    }
}
