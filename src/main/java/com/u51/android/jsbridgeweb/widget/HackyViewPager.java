/*
 * A ViewPager whose paging can be switched off through setLocked, and whose touch interception
 * logs any IllegalArgumentException thrown by the base class and returns false instead of letting
 * it propagate.
 */
package com.u51.android.jsbridgeweb.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.u51.android.jsbridgeweb.util.HybridConfig;

public class HackyViewPager extends ViewPager {

    public boolean locked;

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        locked = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When locked, both touch methods return false, so the pager neither intercepts nor
        // consumes gestures and they are left to other views.
        if (!locked) {
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                HybridConfig.logError("HackyViewPager", Log.getStackTraceString(e));
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!locked) {
            return super.onTouchEvent(event);
        } else {
            return false;
        }
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
