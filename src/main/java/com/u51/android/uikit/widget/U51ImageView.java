/*
 * An image view that tells one optional listener about each visibility change made through
 * setVisibility, passing on the same value the superclass just applied.
 */
package com.u51.android.uikit.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class U51ImageView extends AppCompatImageView {

    public OnVisibilityChangeListener visibilityListener;

    public U51ImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public U51ImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnVisibilityChangeListener {
        void onVisibilityChanged(int visibility);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnVisibilityListener(OnVisibilityChangeListener listener) {
        this.visibilityListener = listener;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The listener runs after the superclass has applied the value, so it sees the view
        // already in its new state.
        if (null != visibilityListener) {
            visibilityListener.onVisibilityChanged(visibility);
        }
    }
}
