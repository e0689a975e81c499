/*
 * Turns touches on a RecyclerView into per-item single-tap and long-press callbacks.
 * onInterceptTouchEvent records the item view and position under each touch, then passes the event
 * to a GestureDetector, whose LongPressTapListener reads those stored fields and forwards them to
 * the ItemTapListener.
 */
package com.u51.android.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 为RecyclerView 添加点击事件
 */
public class GestureRecyclerListener implements RecyclerView.OnItemTouchListener {

    @Nullable
    public View childView;
    public int position;

    public GestureDetector gestureDetector;
    public ItemTapListener listener;

    public GestureRecyclerListener(Context context, ItemTapListener listener) {

        this.gestureDetector = new GestureDetector(context, new LongPressTapListener());
        this.listener = listener;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Refreshed on every intercepted event, so the callbacks see the item under the latest
        // touch.
        childView = rv.findChildViewUnder(e.getX(), e.getY());// 获取当前触摸到的view 项
        position = rv.getChildPosition(childView); // 获取当前触摸到的view 的item 索引

        // Events over empty space skip the detector, and the stream is intercepted only when the
        // detector reports the event handled.
        return childView != null && gestureDetector.onTouchEvent(e);
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public class LongPressTapListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return super.onDown(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Null when the touch landed outside any item.
            if (null != childView) {
                listener.onSingleTap(childView, position);
            }
            return super.onSingleTapUp(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {
            // The detector fires this after a hold, using the view and position stored by the last
            // event.
            if (null != childView) {
                listener.onLongPress(childView, position);
            }
        }

    }

    /**
     * 触摸事件监听者
     */
    public interface ItemTapListener {

        void onSingleTap(View view, int position);
        void onLongPress(View view, int position);
    }
}
