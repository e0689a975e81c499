/*
 * Builds a Button background from XML attributes: a RoundDrawable with a corner radius, an
 * optional solid or dashed stroke and a fill color, wrapped in a RippleDrawable with a faint black
 * ripple. A single fill color becomes a state list with a darkened pressed color and a fixed gray
 * disabled color, while a stateful color from XML is used as given. RoundDrawable keeps its fill
 * in step with the view state and can round its corners to half its shorter side.
 */
package com.u51.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

@Deprecated
public class RoundButton extends Button {

    public RoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public RoundButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public ColorStateList buildColorStateList(int color, float ratio) {
        int pressedColor = darkenColor(color, ratio);
        // Order matters because the first matching state set wins: pressed and enabled comes
        // first, then disabled, then the empty set that matches everything.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };

        int[] colors = new int[]{
                pressedColor,
                0xFFD8D8D8,
                color
        };
        return new ColorStateList(states, colors);
    }

    public int darkenColor(int color, float slop) {
        int red = color >> 24;
        if (red == 0x0) {
            // A fully transparent fill, such as the default 0, would stay invisible when darkened,
            // so a translucent gray is darkened instead to give the pressed state a visible tint.
            color = 0x22808080;//设置透明，以显示ripple效果
        }
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        // Only brightness is scaled, keeping hue and saturation: with slop 0.8, an HSV value of
        // 1.0 becomes 0.8.
        hsv[2] *= slop;
        return Color.HSVToColor(color >> 24, hsv);
    }

    /**
     * 该方法用户自定义读取配置信息
     */
    public final void initAttributes(Context context, AttributeSet attrs) {

        //1. 获取在xml文件中配置的属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.U51RoundButton);

        //比较暗的比例
        float pressRatio = a.getFloat(R.styleable.U51RoundButton_rb_pressed_ratio, 0.8f);
        //圆角
        int cornerRadius = a.getLayoutDimension(R.styleable.U51RoundButton_rb_corner_radius, 0);
        ColorStateList solidColor = a.getColorStateList(R.styleable.U51RoundButton_rb_solid_color);

        //边线颜色和粗细
        int borderColor = a.getColor(R.styleable.U51RoundButton_rb_stroke_color, 0);
        int borderThickness = a.getDimensionPixelSize(R.styleable.U51RoundButton_rb_stroke_width, 0);
        int solidColor2 = a.getDimensionPixelSize(R.styleable.U51RoundButton_rb_stroke_dash_width, 0);
        int solidColor3 = a.getDimensionPixelSize(R.styleable.U51RoundButton_rb_stroke_dash_gap, 0);

        // 注意：TypedArray对象需要手动的进行回收！
        a.recycle();

        //2. 初始化界面
        //设置文本是否为简单行
        setSingleLine(true);
        setGravity(Gravity.CENTER);

        //3. 实例 RoundDrawable
        boolean autoRadius = (cornerRadius == -1);

        // getLayoutDimension returns -1 for match_parent, so that value asks for a radius of half
        // the shorter side, applied in onBoundsChange. Until bounds are known the radius is 0.
        RoundDrawable roundDrawable = new RoundDrawable(autoRadius);
        roundDrawable.setCornerRadius(autoRadius ? 0 : cornerRadius);

        // A stroke is drawn only when its width is positive. The dash width and gap go with it,
        // and 0 for both gives a solid line.
        if (borderThickness > 0) {
            roundDrawable.setStroke(borderThickness, borderColor, solidColor2, solidColor3);
        }

        if (null == solidColor) {
            solidColor = ColorStateList.valueOf(0);
        }

        if (solidColor.isStateful()) {
            roundDrawable.setStateColor(solidColor);
        } else {
            // A press ratio at or below 0.0001 turns off the generated pressed state and fills
            // with one flat color.
            if (pressRatio > 0.0001f) {
                roundDrawable.setStateColor(buildColorStateList(solidColor.getDefaultColor(), pressRatio));
            } else {
                roundDrawable.setColor(solidColor.getDefaultColor());
            }
        }

        RippleDrawable rd = new RippleDrawable(
                ColorStateList.valueOf(0x1f000000),
                roundDrawable,
                null);
        setBackgroundCompat(rd);
    }

    /**
     * 设置背景并保留原有内边距
     */
    public void setBackgroundCompat(Drawable drawable) {
        // setBackground can replace the padding with the drawable's own, so the current padding is
        // saved first and restored afterwards.
        int pLeft = getPaddingLeft();
        int pRight = getPaddingRight();
        int pTop = getPaddingTop();
        int pBottom = getPaddingBottom();
        setBackground(drawable);
        setPadding(pLeft, pTop, pRight, pBottom);
    }

    public static class RoundDrawable extends GradientDrawable {

        /**
         * 背景色
         */
        public int currentColor;

        public ColorStateList stateColor;

        public boolean autoRadius;

        public RoundDrawable(boolean autoRadius) {
            this.autoRadius = autoRadius;
        }

        public void setStateColor(ColorStateList stateColor) {
            this.stateColor = stateColor;
            this.setColor(stateColor.getDefaultColor());
        }

        @Override
        public boolean isStateful() {
            // Reporting stateful whenever the color list is stateful makes the view pass state
            // changes to onStateChange.
            return super.isStateful() || (stateColor != null && stateColor.isStateful());
        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            if (autoRadius) {
                RectF rectF = new RectF(getBounds());
                // Example: bounds of 200 by 60 give a radius of 30, a fully rounded pill.
                float min = rectF.height() > rectF.width() ? rectF.width() : rectF.height();
                this.setCornerRadius(min / 2);
            }
        }

        @Override
        public boolean onStateChange(int[] stateSet) {
            if (stateColor != null) {
                // Returns true only when the color actually changes, which tells the caller a
                // redraw is needed. The setColor override keeps currentColor in step.
                int color = stateColor.getColorForState(stateSet, 0);
                if (currentColor != color) {
                    this.setColor(color);
                    return true;
                }
            }
            return false;
        }

        @Override
        public void setColor(int color) {
            this.currentColor = color;
            super.setColor(color);
        }
    }
}
