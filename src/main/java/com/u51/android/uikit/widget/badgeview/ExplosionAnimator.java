/*
 * Breaks a bitmap into a grid of coloured dots and animates them over 500 ms, shrinking and
 * drifting around a given centre. The constructor builds the particles at once and recycles the
 * bitmap, then runs a float animation from 0 to 1. Each frame invalidates the QBadgeView, whose
 * drawing is expected to call drawParticles. When the animation ends it calls onExplosionEnd on
 * that view. The view is held weakly, and the animation cancels itself once the view is collected
 * or no longer shown.
 */
package com.u51.android.uikit.widget.badgeview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ExplosionAnimator extends ValueAnimator {

    /**
     * Weak so a running animation does not keep a detached badge view in memory.
     */
    public WeakReference<QBadgeView> viewRef;
    public Particle[][] particles;

    public ExplosionAnimator(final Bitmap bmp, PointF p, final QBadgeView view) {
        viewRef = new WeakReference<>(view);
        setFloatValues(0f, 1f);
        setDuration(500L);
        particles = createParticles(bmp, p);
        addUpdateListener(new AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // invalidate dirty views
                QBadgeView view = viewRef.get();
                // Stops animating frames nobody can see. On Android, cancel still reaches
                // onAnimationEnd, so onExplosionEnd runs in this case too.
                if (view != null && view.isShown()) {
                    view.invalidate();
                } else cancel();
            }
        });
        addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                QBadgeView view = viewRef.get();
                if (view != null) view.onExplosionEnd();
            }
        });
    }

    /**
     * Every particle uses the same current animated fraction, so call this while the animator is
     * running, typically from the view's onDraw.
     */
    public void drawParticles(Canvas canvas) {
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                particles[i][j].draw(Float.parseFloat(getAnimatedValue().toString()), canvas);
            }
        }
    }

    /**
     * @param bmp   原始图
     * @param point 初始位置
     */
    public final Particle[][] createParticles(Bitmap bmp, PointF point) {
        // Cell size is the shorter bitmap side divided by 6. For example, a 60x30 bitmap gives r =
        // 5 and a 6-row by 12-column grid, and each cell takes the colour of its top-left pixel.
        int row = 6;
        float r = Math.min(bmp.getWidth(), bmp.getHeight()) / (float) row;
        // Offsets the grid so the bitmap's centre lands on the given point.
        float startX = point.x - (bmp.getWidth() / 2F);
        float startY = point.y - (bmp.getHeight() / 2F);
        Particle[][] particles = new Particle[(int) (bmp.getHeight() / r)][(int) (bmp.getWidth() / r)];
        for (int i = 0; i < particles.length; i++) {
            for (int j = 0; j < particles[i].length; j++) {
                Particle p = new Particle();
                float dx = j * r;
                float dy = i * r;
                p.color = bmp.getPixel((int) dx, (int) dy);
                p.x = dx + startX;
                p.y = dy + startY;
                p.radius = r;
                // Must be positive for Random.nextInt, so the bitmap needs non-zero width and
                // height.
                p.range = Math.max(bmp.getWidth(), bmp.getHeight());
                particles[i][j] = p;
            }
        }
        // The bitmap is recycled here, so callers must not draw or reuse it after constructing the
        // animator.
        bmp.recycle();
        return particles;
    }

    public class Particle {

        public Paint paint;

        public float radius;
        public int color;
        public float x;
        public float y;
        public int range;
        public Random random;

        public Particle() {
            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            random = new Random();
        }

        public void draw(float value, Canvas canvas) {
            paint.setColor(color);
            // Each call moves the dot by a random step of less than range * 0.05 on each axis
            // (under 3 px for range 60). The steps accumulate across frames into a random walk.
            x += (random.nextInt(range) * 0.1F) * (random.nextFloat() - 0.5F);
            y += (random.nextInt(range) * 0.1F) * (random.nextFloat() - 0.5F);
            // Radius shrinks linearly from its starting size at value 0 to nothing at value 1.
            canvas.drawCircle(x, y, radius - radius * value, paint);
        }
    }
}
