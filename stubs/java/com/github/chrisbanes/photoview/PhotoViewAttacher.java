// Stand-in for PhotoView's PhotoViewAttacher (com.github.chrisbanes:PhotoView, not served): it
// sets the scale type and turns single taps into photo / outside-photo taps. No pinch zoom.
package com.github.chrisbanes.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoViewAttacher {
    private final ImageView imageView;
    private final GestureDetector detector;
    OnPhotoTapListener photoTapListener;
    OnOutsidePhotoTapListener outsidePhotoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        detector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }
        });
    }

    boolean onTouch(MotionEvent event) {
        return detector.onTouchEvent(event);
    }

    boolean onTap(float x, float y) {
        Drawable d = imageView.getDrawable();
        if (d != null) {
            RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageView.getImageMatrix().mapRect(rect);
            rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
            if (rect.contains(x, y)) {
                if (photoTapListener != null) {
                    photoTapListener.onPhotoTap(imageView, (x - rect.left) / rect.width(), (y - rect.top) / rect.height());
                }
                return true;
            }
        }
        if (outsidePhotoTapListener != null) {
            outsidePhotoTapListener.onOutsidePhotoTap(imageView);
        }
        return true;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        // Any scale type is passed straight to the view, MATRIX included, unlike PhotoView, which
        // rejects MATRIX with an exception.
        imageView.setScaleType(scaleType);
    }
}
