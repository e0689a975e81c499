/*
 * Draws rounded corners and an optional border for a host View that calls draw(Canvas). The
 * constructor turns on drawing for the view, removes its state-list animator and reads the RoundUI
 * attributes into fields and two paints. draw first clears the pixels outside a rounded rectangle,
 * then strokes the border on top. setBorderColor, setBorderLength and setRoundRadius invalidate
 * the view; text and disabled colors are only stored for the host to read.
 */
package roundview;

import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.u51.android.roundview.R;

import androidx.core.graphics.ColorUtils;

import com.blankj.utilcode.util.SizeUtils;

public class RoundViewDelegate {
    public int borderLength;
    public int borderColor;
    public int textColor;
    public float roundRadius;
    /**
     * When true, draw overwrites roundRadius with half the current height on each pass.
     */
    public boolean roundHalf;
    public View view;
    /**
     * Rebuilt on every drawOuterMask call that has a positive radius.
     */
    public Path clipPath;

    public int disableBgColor;
    //1-255,0完全透明,255完全不透明
    public int disableAlpha = 255;
    public int disableTextColor = 0;

    public Paint maskPaint;
    public Paint borderPaint;

    public RoundViewDelegate(View view, AttributeSet attrs) {
        this.view = view;
        // Clears the will-not-draw flag so the view goes through its drawing pass.
        this.view.setWillNotDraw(false);

        disableStateListAnimator(view);
        initAttributes(attrs);
    }

    /**
     * Above SDK 21 it uses the ViewUtils pressed effect. Otherwise the view is dimmed to 0.8 alpha
     * while pressed and set back to 1.0 on release.
     */
    public void setPressedState(View view, boolean isPressed) {
        if (Build.VERSION.SDK_INT > 21) {
            if (isPressed) {
                ViewUtils.setPressedEffect(view, ViewUtils.PRESSED_EFFECT);
            } else {
                ViewUtils.setPressedEffect(view, null);
            }
        } else {
            if (isPressed) {
                view.setAlpha(0.8F);
            } else {
                view.setAlpha(1.0F);
            }
        }
    }

    /**
     * Draws nothing until the view has a positive size. Integer division sets the half radius,
     * e.g. height 45 gives roundRadius 22. The mask goes first so the border is not erased.
     */
    public void draw(Canvas canvas) {
        int height = this.getViewHeight();
        if (this.getViewWidth() > 0 && height > 0) {
            if (this.roundHalf) {
                this.roundRadius = (float) (height / 2);
            }

            this.drawOuterMask(canvas);
            this.drawBorder(canvas);
        }
    }

    public final void drawBorder(Canvas canvas) {
        if (this.borderLength > 0) {
            // A stroke is centered on its path, so the rectangle is inset by half the width,
            // rounded. For example, borderLength 3 gives (int)(1.5 + 0.5) = 2.
            int halfStrokeWidth = (int) (this.borderPaint.getStrokeWidth() / 2.0F + 0.5F);
            RectF rectF = new RectF((float) halfStrokeWidth, (float) halfStrokeWidth, (float) (this.getViewWidth() - halfStrokeWidth), (float) (this.getViewHeight() - halfStrokeWidth));
            canvas.drawRoundRect(rectF, this.roundRadius, this.roundRadius, this.borderPaint);
        }

    }

    public final void drawOuterMask(Canvas canvas) {
        if (this.roundRadius > 0.0F) {
            this.clipPath = new Path();
            RectF rectF = new RectF(0.0F, 0.0F, (float) this.getViewWidth(), (float) this.getViewHeight());
            this.clipPath.addRoundRect(rectF, this.roundRadius, this.roundRadius, Path.Direction.CW);
            // INVERSE_WINDING fills everything outside the rounded rectangle, and the CLEAR mode
            // of maskPaint turns those corners transparent.
            this.clipPath.setFillType(Path.FillType.INVERSE_WINDING);
            canvas.drawPath(this.clipPath, this.maskPaint);
        }

    }

    public int getDisableBgColor() {
        // Keeps the RGB of disableBgColor and replaces its alpha; disableAlpha 128 gives a roughly
        // half-transparent color.
        return ColorUtils.setAlphaComponent(disableBgColor, disableAlpha);
    }

    public int getDisableTextColor() {
        return disableTextColor;
    }

    public int getViewHeight() {
        return this.view.getHeight();
    }

    public int getTextColor() {
        return this.textColor;
    }

    public int getViewWidth() {
        return this.view.getWidth();
    }

    /**
     * Without attrs the fields keep their Java defaults, radius 0 and no border, so draw does
     * nothing, but the paints are still built.
     */
    public final void initAttributes(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray attributes = this.view.getContext().obtainStyledAttributes(attrs, R.styleable.RoundUI);
            // The default radius is 4dp converted to pixels.
            this.roundRadius = (float) attributes.getDimensionPixelSize(R.styleable.RoundUI_ru_roundRadius, SizeUtils.dp2px(4.0F));
            this.roundHalf = attributes.getBoolean(R.styleable.RoundUI_ru_roundHalf, false);
            this.borderLength = attributes.getDimensionPixelSize(R.styleable.RoundUI_ru_borderLength, 0);
            this.borderColor = attributes.getColor(R.styleable.RoundUI_ru_borderColor, -16777216);
            this.disableBgColor = attributes.getColor(R.styleable.RoundUI_ru_bg_disable, -3355444);
            this.disableAlpha = attributes.getInteger(R.styleable.RoundUI_ru_bg_disable_alpha, 255);
            this.disableTextColor = attributes.getColor(R.styleable.RoundUI_ru_textColor_disable, -1);
            this.textColor = attributes.getColor(R.styleable.RoundUI_android_textColor, -15034369);
            attributes.recycle();
        }
        this.initMaskPaint();
        this.initBorderPaint();
    }

    public final void initBorderPaint() {
        this.borderPaint = new Paint();
        this.borderPaint.setStyle(Paint.Style.STROKE);
        // borderLength is read at build time, so this paint must be rebuilt after the length
        // changes.
        this.borderPaint.setStrokeWidth((float) this.borderLength);
        this.borderPaint.setColor(this.borderColor);
        this.borderPaint.setAntiAlias(true);
    }

    public final void initMaskPaint() {
        this.maskPaint = new Paint(1);
        this.maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public final void disableStateListAnimator(View view) {
        // Removes any state-list animator so state changes do not animate the view.
        view.setStateListAnimator(null);
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        // Rebuilds both paints so the new color is used, then redraws.
        this.initMaskPaint();
        this.initBorderPaint();
        this.view.invalidate();
    }

    public void setBorderLength(int borderLength) {
        this.borderLength = borderLength;
        this.initMaskPaint();
        this.initBorderPaint();
        this.view.invalidate();
    }

    public void setRoundRadius(int roundRadius) {
        // No paint needs rebuilding because the radius is read at draw time. While roundHalf is
        // true, draw overwrites this value.
        this.roundRadius = (float) roundRadius;
        this.view.invalidate();
    }

    public void setTextColor(int textColor) {
        // Does not invalidate the view.
        this.textColor = textColor;
    }
}
