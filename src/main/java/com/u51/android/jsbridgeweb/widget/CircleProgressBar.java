/*
 * Draws a ring-shaped progress indicator: a faint full circle with a brighter arc on top whose
 * sweep is progress out of maxProgress. Attaching the view to a window starts a four-second
 * animation from 5 to 95, and detaching cancels it. The animator moves the arc through
 * setProgress, which stores the value and invalidates the view so onDraw repaints with the new
 * sweep.
 */
package com.u51.android.jsbridgeweb.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SizeUtils;

public class CircleProgressBar extends View {
  public Context context;

  public Paint paint;

  // 圆环进度的最大值
  public int maxProgress = 100;
  // 圆环进度的初始值
  public float progress = 5;
  // 圆环背景的宽度
  public int strokeWidth = 10;

  public RectF progressRect;

  public AnimatorSet animatorSet;

  public CircleProgressBar(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    this.context = context;
    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressRect = new RectF();
    // Stroke width in pixels from 3dp, replacing the field default of 10; it sets both the paint
    // width and the inset of the arc bounds.
    strokeWidth = SizeUtils.dp2px(3.0f);
  }

  public void animateProgress(float progressFrom, float progressTo) {
    progress = progressFrom;
    animatorSet = new AnimatorSet();
    // ObjectAnimator finds setProgress(float) from the property name "progress", so renaming that
    // setter stops the animation.
    ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(this, "progress", progressFrom, progressTo);
    objectAnimator.setDuration(4000);
    objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    animatorSet.playTogether(objectAnimator);
    animatorSet.start();
  }

  public void cancelAnimation() {
    if (animatorSet != null) {
      animatorSet.cancel();
    }
  }

  @Override
  public void onAttachedToWindow() {
    super.onAttachedToWindow();
    animateProgress(5, 95);
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    cancelAnimation();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    int defaultWidth = getWidth();
    int defaultHeight = getHeight();
    // Draws into a square based on the shorter side: a 100x80 view draws an 80x80 ring anchored at
    // the top-left.
    if (defaultWidth != defaultHeight) {
      int min = Math.min(defaultWidth, defaultHeight);
      defaultWidth = min;
      defaultHeight = min;
    }

    canvas.drawColor(Color.TRANSPARENT);
    paint.setAntiAlias(true);  // 设置画笔为抗锯齿
    paint.setStyle(Paint.Style.STROKE); //设置画笔样式为空心笔触
    paint.setColor(Color.parseColor("#4CFFFFFF")); // 设置画笔颜色
    paint.setStrokeWidth(strokeWidth); // 设置圆环的宽度
    // 用于定义的圆弧的形状和大小的界限
    progressRect.left = strokeWidth / 2;  // 左上角x
    // The bounds are inset by half the stroke so the stroke, centred on the rect edge, stays
    // inside the view; with strokeWidth 9 the integer half is 4, giving a rect from 4 to 76 in an
    // 80px square.
    progressRect.top = strokeWidth / 2;  // 左上角y
    progressRect.right = defaultWidth - strokeWidth / 2;  // 右下角x
    progressRect.bottom = defaultHeight - strokeWidth / 2; // 右下角y
    canvas.drawArc(progressRect, -90, 360, false, paint);  // 画背景圆环
    paint.setColor(Color.parseColor("#FFFFFFFF")); // 设置画笔颜色
    paint.setStrokeCap(Paint.Cap.ROUND);

    // Float division because progress is a float: progress 50 gives 50/100*360 = 180 degrees,
    // drawn clockwise from -90 (twelve o'clock) down to six o'clock.
    canvas.drawArc(progressRect, -90, progress / maxProgress * 360, false, paint);  // 根据进度画圆弧

  }

  public void setProgress(float progress) {
    this.progress = progress;
    invalidate();
  }

  public void setProgressNotInUiThread(int progress) {
    this.progress = progress;
    // postInvalidate only queues a redraw, so this can be called off the UI thread, unlike
    // setProgress.
    this.postInvalidate();
  }


}
