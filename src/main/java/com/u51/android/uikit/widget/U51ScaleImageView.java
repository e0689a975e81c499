package com.u51.android.uikit.widget;

import android.animation.Animator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.u51.android.uikit.R;

/*
draw a fit rect default (scale of fit)
and can press to zoom it larger.
can scroll it by finger swipe.
 */
public class U51ScaleImageView extends AppCompatImageView implements ViewTreeObserver.OnGlobalLayoutListener, View.OnTouchListener {

	// image's scale when the image fits the view
	public float fitScale = 1f;
	/**
	 * when image scale larger than this value, it will stop scaling
	 */
	public float maxScale = 2f * fitScale;
	/**
	 * when image scale smaller than this value, it will stop scaling
	 */
	public float minScale = 0.5f * fitScale;
	/**
	 * when scrolling the image at the edge,
	 * multiply the scroll offset by this value
	 */
	public float edgeResistance = 0.4f;

	/* basic attributes:
	 * measuredWidth and Height of view
	 * intrinsic width and height of Drawable
	 * laidOut: the uniform translate and scale from the outers has been done
	 * ViewStatus: current status
	 * touchSlop: system config, value used for filter onTouch event
	 * */
	public int viewWidth = 0;
	public int viewHeight = 0;
	public int drawableWidth = 0;
	public int drawableHeight = 0;
	public boolean laidOut = false;
	public ViewStatus status = ViewStatus.NONE;
	public int touchSlop = 0;

	/*	the key matrix of ScaleImageView
	 *  after each onTouch
	 *  the following working based on it finished*/
	public Matrix matrix = new Matrix();
	public GestureDetector gestureDetector;
	public ScaleGestureDetector scaleDetector;
	// the focus center of gesture
	public float lastFocusX = 0;
	public float lastFocusY = 0;
	public int pointerCount = 0;

	/*	handle the scroll with finger direction limit
	 *  if the image is not wider/higher than view,
	 *  then cannot scroll x/y*/
	public boolean canScrollX = false;
	public boolean canScrollY = false;

	/*	double tap, focus center, after double tap, scale to max scale with this focus center
	 *  when scale min, reset focus center
	 *  the logic is like 'preserve the same point,
	 * to zoom in at the point you double tapped'*/
	public float focusX = 0;
	public float focusY = 0;

	public View.OnClickListener clickListener;

	public enum ViewStatus {
		NONE, SCALE, SCROLL
	}

	@SuppressLint("ClickableViewAccessibility")
	public U51ScaleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		// init the attributes
		initAttributes(context, attrs);

		// Only MATRIX makes the view draw with setImageMatrix; other scale types would ignore
		// every transform below.
		setScaleType(ImageView.ScaleType.MATRIX);
		setOnTouchListener(this);
		// Moves shorter than this system distance are not treated as a scroll.
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		/**
		 * double click and press
		 */
		initGestureDetectors(context);
	}

	public U51ScaleImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Values read here are factors relative to the fit scale. fitScale is still 1 here, so the
	 * defaults are 2 and 0.5. onGlobalLayout later multiplies them by the real fit scale.
	 */
	public final void initAttributes(Context context, AttributeSet attributeSet) {
		TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.U51ScaleImageView);
		//noinspection ResourceType
		maxScale = typedArray.getFloat(R.styleable.U51ScaleImageView_u51_ui_max_scale, 2f * fitScale);
		//noinspection ResourceType
		minScale = typedArray.getFloat(R.styleable.U51ScaleImageView_u51_ui_min_scale, 0.5f * fitScale);
		typedArray.recycle();
	}

	public final void initGestureDetectors(Context context) {
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				boolean consumed = false;
				// Double tap toggles zoom. Above fit it returns to fit around the stored focus.
				// Otherwise it zooms to maxScale around the tap and remembers that point.
				if (getCurrentScale() > fitScale) {
					float x = focusX;
					float y = focusY;
					// 0,0 means no stored focus, because scroll and zoom-out reset it, so the tap
					// point is used. A real tap at the exact corner reads the same way.
					if (x == 0 && y == 0) {
						x = e.getX();
						y = e.getY();
					}
					animateScale(fitScale, x, y, true);
					consumed = true;
				} else {
					focusX = e.getX();
					focusY = e.getY();
					// stretch is false here, so the tapped point stays fixed even if the image
					// then leaves a view edge.
					animateScale(maxScale, focusX, focusY, false);
					consumed = true;
				}
				// when something is working, consume it
				if (status != ViewStatus.NONE) {
					consumed = false;
				}
				return consumed;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (null != clickListener) {
					clickListener.onClick(U51ScaleImageView.this);
				}
				return true;
			}
		});

		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float scale = getCurrentScale();
				float factor = detector.getScaleFactor();

				if (getDrawable() == null) {
					return true;
				}

				// Scaling continues only while not at the limit in the pinch direction. applyScale
				// still clamps any overshoot from one step.
				if ((scale < maxScale && factor > 1.0f) || (scale > minScale && factor < 1.0f)) {
					status = ViewStatus.SCALE;
					applyScale(scale * factor, detector.getFocusX(), detector.getFocusY(), true);
				}
				return true;
			}

			@Override
			public boolean onScaleBegin(ScaleGestureDetector detector) {
				return true;
			}

			@Override
			public void onScaleEnd(ScaleGestureDetector detector) {}
		});

	}

	public final void applyScale(float targetScale, float focusX, float focusY, boolean stretch) {
		// clamp the target scale into the min/max range
		float scale = targetScale;
		if (scale > maxScale) {
			scale = maxScale;
		}
		if (scale < minScale) {
			scale = minScale;
		}

		// The factor is relative to the current scale. For example, current 1.5 and target 3 with
		// max 2 give a clamp to 2 and a factor of 2/1.5 ≈ 1.33 about the focus.
		float factor = scale / getCurrentScale();
		matrix.postScale(factor, factor, focusX, focusY);
		if (stretch) {
			checkAtEdge();
		}
		setImageMatrix(matrix);

		// in scale mode, reset the focus point when zoom out
		if (targetScale < fitScale) {
			this.focusX = 0;
			this.focusY = 0;
		}
	}

	@Override
	public void onGlobalLayout() {
		Drawable drawable = getDrawable();
		if (laidOut || drawable == null) {
			return ;
		}

		// laidOut, do a transformation at the beginning
		// aim: show the image at the center of the view, fit in the view
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
		drawableWidth = drawable.getIntrinsicWidth();
		drawableHeight = drawable.getIntrinsicHeight();

		// keep image at the center of the view
		int dx = (viewWidth - drawableWidth) / 2;
		int dy = (viewHeight - drawableHeight) / 2;
		matrix.postTranslate(dx, dy);

		// scale to fit in the view
		float fitScale = Math.min(viewWidth * 1.0f / drawableWidth, viewHeight * 1.0f / drawableHeight);
		this.fitScale = fitScale;
		// relocate scale properties based on fitScale
		maxScale = maxScale * fitScale;
		minScale = minScale * fitScale;
		matrix.postScale(fitScale, fitScale, viewWidth * 1.0f / 2, viewHeight * 1.0f / 2);
		setImageMatrix(matrix);

		laidOut = true;
	}

	@Override
	public boolean onTouch(View view, MotionEvent e) {
		if (getDrawable() == null) {
			return false;
		}

		// A consumed double-tap event skips scale and scroll handling entirely.
		if (gestureDetector.onTouchEvent(e)) {
			return true;
		}

		scaleDetector.onTouchEvent(e);

		// Focus is the mean of all pointers. When the count changes, the last focus is reset so
		// that adding or lifting a finger does not jump the image.
		int count = e.getPointerCount();
		float focusX = 0;
		float focusY = 0;
		for (int i = 0; i < count; i++) {
			focusX += e.getX(i);
			focusY += e.getY(i);
		}
		focusX /= count;
		focusY /= count;

		// new pointer is added
		if (pointerCount != count) {
			lastFocusX = focusX;
			lastFocusY = focusY;
		}
		pointerCount = count;

		RectF rectF = getMatrixRectF();
		switch (e.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// The parent may still intercept unless the image exceeds the view on some axis.
				// So, for example, a pager can page a fitted image.
				if (rectF.width() > viewWidth || rectF.height() > viewHeight) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				float dx = focusX - lastFocusX;
				float dy = focusY - lastFocusY;
				// begin of the scroll
				if ((status == ViewStatus.SCROLL || exceedsTouchSlop(dx, dy)) && status != ViewStatus.SCALE) {
					// no scaling focus
					this.focusX = 0;
					this.focusY = 0;
					status = ViewStatus.SCROLL;
					// default: can scroll x, y based on picture size
					canScrollX = true;
					canScrollY = true;
					// direction restrict
					if (rectF.width() <= viewWidth) {
						canScrollX = false;
						dx = 0;
					}
					if (rectF.height() <= viewHeight) {
						canScrollY = false;
						dy = 0;
					}
					scrollBy(dx, dy);
				}
				if (status != ViewStatus.NONE) {
					lastFocusX = focusX;
					lastFocusY = focusY;
				}
				break;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_UP:
				switch (status) {
					case SCROLL:
						// On release while zoomed in, the image slides back so no gap shows.
						// Example: view width 1000, image width 1500, right edge 900 gives
						// translateX = -500.
						if (getCurrentScale() > fitScale) {
							float translateX = getCurrentTranslate()[0];
							float translateY = getCurrentTranslate()[1];
							// bounce back translate matrix at the edge of image
							// in this way the translate in the middle kept by control in onAction_move
							// but outer is bounced
							if (rectF.right - rectF.left > viewWidth && rectF.left > 0) {
								translateX = 0;
							}
							if (rectF.bottom - rectF.top > viewHeight && rectF.top > 0) {
								translateY = 0;
							}
							if (rectF.right - rectF.left > viewWidth && rectF.right < viewWidth) {
								translateX = viewWidth - rectF.width();
							}
							if (rectF.bottom - rectF.top > viewHeight && rectF.bottom < viewHeight) {
								translateY = viewHeight - rectF.height();
							}
							animateTranslateTo(translateX, translateY);
						}
						break;
					case SCALE:
						// bounce back scale at edge of image
						if (getCurrentScale() < fitScale) {
							animateScale(fitScale, viewWidth / 2f, viewHeight / 2f, true);
						}
						break;
					default:
						break;
				}
				// reset onTouch and it's relative variable
				pointerCount = 0;
				status = ViewStatus.NONE;
				break;
			default:
				break;
		}
		return true;
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// This stays registered only while attached; it is removed on detach.
		getViewTreeObserver().addOnGlobalLayoutListener(this);
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		getViewTreeObserver().removeOnGlobalLayoutListener(this);
	}

	private float getCurrentScale() {
		float currentScale[] = new float[9];
		matrix.getValues(currentScale);
		return currentScale[Matrix.MSCALE_X];
	}

	private float[] getCurrentTranslate() {
		float[] currentScale = new float[9];
		matrix.getValues(currentScale);
		return new float[] {currentScale[Matrix.MTRANS_X], currentScale[Matrix.MTRANS_Y]};
	}

	private RectF getMatrixRectF() {
		Matrix matrix = this.matrix;
		RectF rectF = new RectF();
		Drawable d = getDrawable();
		if (d != null) {
			rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matrix.mapRect(rectF);
		}
		return rectF;
	}

	public final boolean exceedsTouchSlop(float dx, float dy) {
		return Math.sqrt(Math.pow(dx, 2) + Math.pow(dy, 2)) > touchSlop;
	}

	/**
	 * On an axis where the image is at least as large as the view, this closes any edge gap;
	 * otherwise it centres the image. Example: view 1000, image width 600 and right edge 700 give
	 * dx = 800 - 700 = 100.
	 */
	public final void checkAtEdge() {
		RectF rectF = getMatrixRectF();
		float dx = 0.0f;
		float dy = 0.0f;
		if (rectF.width() >= viewWidth) {
			if (rectF.left > 0) {
				dx = -rectF.left;
			}
			if (rectF.right < viewWidth) {
				dx = viewWidth - rectF.right;
			}
		} else {
			dx = (viewWidth + rectF.width()) / 2 - rectF.right;
		}
		if (rectF.height() >= viewHeight) {
			if (rectF.top > 0) {
				dy = -rectF.top;
			}
			if (rectF.bottom < viewHeight) {
				dy = viewHeight - rectF.bottom;
			}
		} else {
			dy = (viewHeight + rectF.height()) / 2 - rectF.bottom;
		}
		matrix.postTranslate(dx, dy);
	}

	/**
	 * Moves the matrix by a relative offset. At or below fit, edges are pulled flush on scrollable
	 * axes. Above fit, dragging into a gap is damped, for example 10 px becomes 4 px.
	 */
	public final void scrollBy(float dx, float dy) {
		RectF matrixRectF = getMatrixRectF();
		if (getCurrentScale() <= fitScale) {
			// when scale small, restricting the movement
			// forbid left slide when left outside is exposure
			matrixRectF.offset(dx, dy);

			if (matrixRectF.left > 0 && canScrollX) {
				dx = -matrixRectF.left;
			}
			if (matrixRectF.top > 0 && canScrollY) {
				dy = -matrixRectF.top;
			}
			if (matrixRectF.right < viewWidth && canScrollX) {
				dx = viewWidth - matrixRectF.right;
			}
			if (matrixRectF.bottom < viewHeight && canScrollY) {
				dy = viewHeight - matrixRectF.bottom;
			}
		} else {
			//  restricting at the edge
			if (matrixRectF.left > 0 && dx > 0 || matrixRectF.right < viewWidth && dx < 0) {
				dx *= edgeResistance;
			}
			if (matrixRectF.top > 0 && dy > 0 || matrixRectF.bottom < viewHeight && dy < 0) {
				dy *= edgeResistance;
			}
		}
		matrix.postTranslate(dx, dy);
		setImageMatrix(matrix);
	}

	/**
	 * Runs for 300 ms. status stays SCALE until the end, which blocks scroll start and makes
	 * onDoubleTap return false.
	 */
	public final void animateScale(final float targetScale, final float focusX, final float focusY, boolean stretch) {
		ValueAnimator valueAnimator = ValueAnimator.ofFloat(getCurrentScale(), targetScale);
		valueAnimator.setDuration(300);
		valueAnimator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				status = ViewStatus.SCALE;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				status = ViewStatus.NONE;
			}

			@Override
			public void onAnimationCancel(Animator animation) {}

			@Override
			public void onAnimationRepeat(Animator animation) {}
		});
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				applyScale(value, focusX, focusY, stretch);
			}
		});
		valueAnimator.start();
	}

	/**
	 * Turns absolute interpolated positions into per-frame deltas, because scrollBy is relative.
	 */
	public final void animateTranslateTo(final float targetX, final float targetY) {
		float[] start = getCurrentTranslate();
		final Float[] startArr = new Float[] {start[0], start[1]};
		final Float[] targetArr = new Float[] {targetX, targetY};

		ValueAnimator valueAnimator = ValueAnimator.ofObject(new FloatPairEvaluator(), startArr, targetArr);
		valueAnimator.setDuration(200);
		valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public Float[] lastValues = startArr;
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				final Float[] arr = (Float[]) animation.getAnimatedValue();
				float tmpX = arr[0] - lastValues[0];
				float tmpY = arr[1] - lastValues[1];
				U51ScaleImageView.this.scrollBy(tmpX, tmpY);
				lastValues = arr;
			}
		});
		valueAnimator.start();
	}


	/**
	 * Linearly interpolates an x,y pair. Each call returns a new array, so stored previous values
	 * stay intact.
	 */
	public class FloatPairEvaluator implements TypeEvaluator<Float[]> {
		@Override
		public Float[] evaluate(float fraction, Float[] startValue, Float[] endValue) {
			float floatX = startValue[0] + (endValue[0] - startValue[0]) * fraction;
			float floatY = startValue[1] + (endValue[1] - startValue[1]) * fraction;

			return new Float[] {floatX, floatY};
		}
	}

	@Override
	public void setOnClickListener(@Nullable View.OnClickListener l) {
		clickListener = l;
	}
}
