/*
 * Hides TabLayout's built-in indicator and draws a replaceable AnimatedIndicator on top of the
 * normal drawing. Once attached to a ViewPager, each page-scroll callback measures the start,
 * center and end x of the current tab and of the tab being scrolled toward. It passes these six
 * values to the indicator and seeks its animation to a play time proportional to the scroll
 * offset. Indicator height and color come from the TabLayout attributes and later setters, and are
 * forwarded to the indicator.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.u51.android.uikit.R;

import indicator.AnimatedIndicator;
import indicator.DefaultAnimatedIndicator;

public class U51TabLayout extends TabLayout implements ViewPager.OnPageChangeListener {

	public AnimatedIndicator animatedIndicator;
	public LinearLayout tabStrip;
	public int indicatorHeight;
	public int indicatorColor;
	public int tabPaddingStart;
	public int tabPaddingEnd;

	public ViewPager viewPager;
	// indicator parameters
	public int currentPosition;
	public int currentStartX;
	public int currentCenterX;
	public int currentEndX;
	public int nextStartX;
	public int nextCenterX;
	public int nextEndX;

	public U51TabLayout(Context context, AttributeSet attrs) {
		this(context, attrs, R.attr.u51_ui_tabLayoutStyle);
	}

	public U51TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// remove the original indicator
		super.setSelectedTabIndicatorHeight(0);

		// The first child is taken as the strip holding one view per tab; the getTab* helpers
		// index into it and return 0 for a position with no child.
		tabStrip = (LinearLayout) super.getChildAt(0);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TabLayout, defStyleAttr, 0);

		indicatorHeight = a.getDimensionPixelSize(R.styleable.TabLayout_tabIndicatorHeight, 0);
		indicatorColor = a.getColor(R.styleable.TabLayout_tabIndicatorColor, -1);

		indicatorHeight = a.getDimensionPixelSize(R.styleable.TabLayout_tabIndicatorHeight, 0);
		indicatorColor = a.getColor(R.styleable.TabLayout_tabIndicatorColor, -1);
		// tabPadding seeds both sides, then tabPaddingStart and tabPaddingEnd override it when
		// present, so the indicator spans the tab width minus these paddings.
		tabPaddingEnd = tabPaddingStart = a.getDimensionPixelSize(R.styleable.TabLayout_tabPadding, 0);
		tabPaddingStart = a.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingStart, tabPaddingStart);
		tabPaddingEnd = a.getDimensionPixelSize(R.styleable.TabLayout_tabPaddingEnd, tabPaddingEnd);
		// Must run after height and color are read, because setAnimatedIndicator pushes both
		// values into the new indicator.
		setAnimatedIndicator(new DefaultAnimatedIndicator(this));
		a.recycle();
	}

	public float getTabCenterX(int position) {
		// The child's x plus half its width, with the width halved in integer math: a tab at x 100
		// and width 81 gives 140.
		return tabStrip.getChildAt(position) != null ? tabStrip.getChildAt(position).getX() + tabStrip.getChildAt(position).getWidth() / 2 : 0;
	}

	public float getTabStartX(int position) {
		return tabStrip.getChildAt(position) != null ? tabStrip.getChildAt(position).getX() + tabPaddingStart : 0;
	}

	public float getTabEndX(int position) {
		return tabStrip.getChildAt(position) != null ? tabStrip.getChildAt(position).getX() + tabStrip.getChildAt(position).getWidth() - tabPaddingEnd : 0;
	}

	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		if (animatedIndicator != null) {
			animatedIndicator.draw(canvas);
		}
	}

	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager, boolean autoRefresh) {
		super.setupWithViewPager(viewPager, autoRefresh);
		// The listener is taken off the old pager, and removed before being added to the new one,
		// so one pager never holds it twice.
		if (this.viewPager != null && this.viewPager != viewPager) {
			this.viewPager.removeOnPageChangeListener(this);
		}
		if (viewPager != null && viewPager != this.viewPager) {
			viewPager.removeOnPageChangeListener(this);
			viewPager.addOnPageChangeListener(this);
		}
		this.viewPager = viewPager;
	}

	@Override
	public void setupWithViewPager(@Nullable ViewPager viewPager) {
		setupWithViewPager(viewPager, true);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Moving past currentPosition, or falling more than one tab behind it, resets it; after
		// this, position is either currentPosition or the tab just before it.
		if (position > currentPosition || position + 1 < currentPosition) {
			currentPosition = position;
		}
		// Scrolling back toward the previous tab runs the animation in reverse: with current 2,
		// position 1 and offset 0.25, play time is 0.75 of the duration.
		if (position != currentPosition) {
			currentStartX = (int) getTabStartX(currentPosition);
			currentCenterX = (int) getTabCenterX(currentPosition);
			currentEndX = (int) getTabEndX(currentPosition);
			nextStartX = (int) getTabStartX(position);
			nextEndX = (int) getTabEndX(position);
			nextCenterX = (int) getTabCenterX(position);
			if (animatedIndicator != null) {
				animatedIndicator.setIntValues(currentStartX, nextStartX, currentCenterX, nextCenterX, currentEndX, nextEndX);
				animatedIndicator.setCurrentPlayTime((long) ((1 - positionOffset) * (int) animatedIndicator.getDuration()));
			}

		} else {
			currentStartX = (int) getTabStartX(currentPosition);
			currentCenterX = (int) getTabCenterX(currentPosition);
			currentEndX = (int) getTabEndX(currentPosition);
			// Scrolling forward targets position + 1; the last tab has no next child, so it
			// targets itself and the indicator stays put.
			if (tabStrip.getChildAt(position + 1) != null) {
				nextStartX = (int) getTabStartX(position + 1);
				nextCenterX = (int) getTabCenterX(position + 1);
				nextEndX = (int) getTabEndX(position + 1);
			} else {
				nextStartX = (int) getTabStartX(position);
				nextCenterX = (int) getTabCenterX(position);
				nextEndX = (int) getTabEndX(position);
			}
			if (animatedIndicator != null) {
				animatedIndicator.setIntValues(currentStartX, nextStartX, currentCenterX, nextCenterX, currentEndX, nextEndX);
				animatedIndicator.setCurrentPlayTime((long) ((int) animatedIndicator.getDuration() * positionOffset));
			}
		}
		// An offset of 0 means the pager has settled exactly on position, so it becomes the
		// current tab.
		if (positionOffset == 0) {
			currentPosition = position;
		}

	}

	@Override
	public void onPageSelected(int position) {}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void setSelectedTabIndicatorHeight(int height) {
		indicatorHeight = height;
		// The value is stored even without an indicator, so a later setAnimatedIndicator still
		// receives it.
		if (animatedIndicator != null) {
			animatedIndicator.setSelectedTabIndicatorHeight(height);
			invalidate();
		}
	}

	@Override
	public void setSelectedTabIndicatorColor(@ColorInt int color) {
		indicatorColor = color;
		if (animatedIndicator != null) {
			animatedIndicator.setSelectedTabIndicatorColor(color);
			invalidate();
		}
	}

	public AnimatedIndicator getAnimatedIndicator() {
		return animatedIndicator;
	}

	public void setAnimatedIndicator(AnimatedIndicator animatedIndicator) {
		this.animatedIndicator = animatedIndicator;
		animatedIndicator.setSelectedTabIndicatorColor(indicatorColor);
		animatedIndicator.setSelectedTabIndicatorHeight(indicatorHeight);
		invalidate();
	}

	public int getCurrentPosition() {
		return currentPosition;
	}
}
