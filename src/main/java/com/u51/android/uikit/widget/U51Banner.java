/*
 * Stacks a full-size BannerViewPager under a dot indicator pinned to the bottom centre, and keeps
 * the indicator in step with page changes. The constructor reads the indicator's bottom margin
 * from the U51_UI_Banner styleable, adds both children and wires the page listener. The idle-state
 * handler refreshes the stored adapter, so setAdapter must be called before any scroll comes to
 * rest. The remaining setters forward styling straight to the indicator.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.u51.android.uikit.R;
import com.u51.android.uikit.widget.banner.BannerViewPager;
import com.u51.android.uikit.widget.banner.U51IndicatorView;

import java.util.List;

import com.blankj.utilcode.util.SizeUtils;

public class U51Banner extends FrameLayout {

    public BannerViewPager viewPager;
    public U51IndicatorView indicator;
    private BannerAdapter adapter;

    public U51Banner(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Delegates with a default style attribute of 0.
        this(context, attrs, 0);
    }

    public U51Banner(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        // The TypedArray is recycled at the end of the constructor, once the margin has been read
        // from it.
        TypedArray a =  context.obtainStyledAttributes(attrs, R.styleable.U51_UI_Banner, defStyleAttr, 0);
        viewPager = new BannerViewPager(context);
        RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addView(viewPager, p);

        // The indicator receives the same attrs and style, so styleable values can apply to it
        // too.
        indicator = new U51IndicatorView(context, attrs, defStyleAttr);

        // Falls back to 12dp converted to pixels when the attribute is absent, for example 36 px
        // on a screen with density 3.
        int indicatorMarginBottom = a.getDimensionPixelSize(R.styleable.U51_UI_Banner_indicator_marginBottom,
                SizeUtils.dp2px(12));
        LayoutParams vp =
                new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        vp.setMargins(0, 0, 0, indicatorMarginBottom);
        vp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        // Added after the pager, so the FrameLayout draws the indicator on top of the pages.
        addView(indicator, vp);

        setupPageListener();
        a.recycle();
    }

    public final void setupPageListener() {
        if (indicator != null) {
            indicator.bindViewPager(viewPager, true);
        }
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.setCurrentIndex(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Refreshes the adapter each time a scroll comes to rest; adapter is set only in
                // setAdapter, so that call has to come first.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置数据
     */
    public void setData(List data) {
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置适配器
     */
    public void setAdapter(BannerAdapter adapter) {
        // 初始化
        viewPager.init();
        // The pager is initialised before the adapter is attached, and the indicator's count and
        // layout are refreshed afterwards so its dots match the new adapter.
        viewPager.setAdapter(adapter);
        this.adapter = adapter;
        indicator.updateCount();
        indicator.requestLayout();
    }

    /**
     * 设置指示器横向间隔
     */
    public void setSpacing(int spacing) {
        indicator.setSpacing(spacing);
    }

    /**
     * 设置指示器圆点半径
     */
    public void setRadius(int radius) {
        indicator.setRadius(radius);
    }

    /**
     * 设置未选中时圆点颜色
     */
    public void setUnSelectedColor(int unSelectedColor) {
        indicator.setUnSelectedColor(unSelectedColor);
    }

    /**
     * 设置选中时圆点颜色
     */
    public void setSelectedColor(int selectedColor) {
        indicator.setSelectedColor(selectedColor);
    }

    /**
     * 设置指示器形状
     */
    public void setShape(int shape) {
        indicator.setShape(shape);
    }


    /**
     * 设置指示器高度
     */
    public void setHeight(int height) {
        indicator.setHeight(height);
    }

    /**
     * 设置指示器宽度
     */
    public void setWidth(int width) {
        indicator.setWidth(width);
    }

    /**
     * 设置指示器底部间隔
     */
    public void setIndicatorMarginBottom(int marginBottom) {
        // The cast holds because the constructor added the indicator with FrameLayout
        // LayoutParams; left, top and right margins are reset to 0, so passing 24 gives only a 24
        // px bottom margin.
        LayoutParams layoutParams = (LayoutParams) indicator.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, marginBottom);
        indicator.setLayoutParams(layoutParams);
    }

    /**
     * Abstract generic PagerAdapter with no members of its own; subclasses supply the pages.
     */
    public static abstract class BannerAdapter<T> extends PagerAdapter {
    }


}
