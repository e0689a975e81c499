/*
 * A ViewPager that pages forward on its own every 5 seconds and animates each page change at a
 * fixed speed. Auto-scroll is a self-rescheduling message 0 on LoopHandler: startAutoScroll clears
 * any pending message and posts a new one, and handling it advances one page and calls
 * startAutoScroll again. Touches pause the loop and lifting the finger restarts it. Attaching to a
 * window starts the loop only if the adapter has pages, and detaching stops it and drops the
 * handler. init uses reflection to swap in a scroller with a fixed 300 ms duration.
 */
package com.u51.android.uikit.widget.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

public class BannerViewPager extends ViewPager {
    /**
     * 轮询
     */
    public LoopHandler loopHandler;

    public BannerViewPager(@NonNull Context context) {
        super(context);
        init();
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BannerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init();
    }

    /**
     * Removing first keeps at most one pending tick, so repeated calls restart the 5-second wait
     * instead of stacking extra page advances.
     */
    public void startAutoScroll() {
        if (loopHandler != null) {
            loopHandler.removeMessages(0);
            loopHandler.sendEmptyMessageDelayed(0, 5000L);
        }
    }

    /**
     * Does nothing after detach, because loopHandler is then null.
     */
    public void stopAutoScroll() {
        if (loopHandler != null) {
            loopHandler.removeMessages(0);
        }
    }

    /**
     * Holds the pager weakly so a pending delayed message cannot keep a removed pager alive. It
     * runs on the looper of the thread that creates it.
     */
    public static class LoopHandler extends Handler {
        public final WeakReference<BannerViewPager> pagerRef;

        public LoopHandler(BannerViewPager viewPager) {
            super();
            pagerRef = new WeakReference<>(viewPager);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            BannerViewPager viewPager = pagerRef.get();
            // Skips the tick when the pager is gone or has no adapter. Since nothing reschedules
            // in that case, the loop ends there.
            if (viewPager != null && msg.what == 0 && viewPager.getAdapter() != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                viewPager.startAutoScroll();
            }
        }
    }

    /**
     * 滑动
     */
    public static class FixedSpeedScroller extends Scroller {

        /**
         * Replaces whatever duration is passed to startScroll; init sets it to 300 ms.
         */
        public int duration = 1500;

        public FixedSpeedScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }


        public void setDuration(int duration) {
            this.duration = duration;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The caller's duration is ignored, so every scroll the pager starts takes
            // this.duration.
            super.startScroll(startX, startY, dx, dy, this.duration);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            super.startScroll(startX, startY, dx, dy, duration);
        }
    }

    public void init() {
        try {
            // Created before the reflection step, so auto-scroll still works if replacing the
            // scroller fails.
            loopHandler = new LoopHandler(this);
            Class viewPager = ViewPager.class;
            // Reads ViewPager's private mScroller field. If the field cannot be found or set, the
            // exception is printed and the default scroller stays in place.
            Field scroller = viewPager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            //注意第⼆个参数，需要传⼊Interpolator实例。Scroller默认传⼊null。LinearInterpolator则控制
            //滑动均匀。
            FixedSpeedScroller mScroller = new FixedSpeedScroller(getContext(), new LinearInterpolator());
            scroller.set(this, mScroller);
            // Applied to the same instance the pager now uses, so it takes effect even though it
            // comes after installation.
            mScroller.setDuration(300);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getAdapter() != null && getAdapter().getCount() > 0) {
            // Needed because detaching nulls the handler; reattaching builds a fresh one.
            if (loopHandler == null) {
                loopHandler = new LoopHandler(this);
            }
            startAutoScroll();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoScroll();
        // With the handler null, later start calls do nothing until the view is attached again.
        loopHandler = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopAutoScroll();
                break;
            case MotionEvent.ACTION_MOVE:
                stopAutoScroll();
                break;
            // Only ACTION_UP restarts the loop. A cancelled gesture leaves it stopped until the
            // next up event or reattachment.
            case MotionEvent.ACTION_UP:
                startAutoScroll();
                break;
            case MotionEvent.ACTION_CANCEL:
                stopAutoScroll();
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setOnTouchEventListener(OnTouchEventListener touchEventListener) {

    }

    public static interface OnTouchEventListener {

    }
}
