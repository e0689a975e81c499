/*
 * Builds a rounded solid background that shows a ripple in a given color, and makes tinted copies
 * of existing drawables.
 */
package app.json;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;

import androidx.annotation.ColorInt;

import androidx.core.graphics.drawable.DrawableCompat;

public class DrawableUtil {
    public static Drawable createRippleDrawable(@ColorInt int color, @ColorInt int rippleColor, int cornerRadius) {
        // A single state entry for enabled, so rippleColor applies while the view is enabled.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{android.R.attr.state_enabled}
                },
                new int[]{
                        rippleColor
                }
        );
        GradientDrawable colorDrawable = new GradientDrawable();
        colorDrawable.setCornerRadius(cornerRadius);
        colorDrawable.setColor(color);
        // RippleDrawable needs API 21; no mask layer is passed, and the rounded color shape is the
        // content layer.
        return new RippleDrawable(colorStateList, colorDrawable, null);
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        if (drawable == null)
            return null;
        Drawable.ConstantState state = drawable.getConstantState();
        // A new drawable from the constant state keeps the tint off the given instance; without a
        // constant state, the given drawable itself is wrapped and tinted.
        Drawable newDrawable = state != null ? state.newDrawable() : drawable;
        // mutate gives the drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        newDrawable = DrawableCompat.wrap(newDrawable).mutate();
        DrawableCompat.setTint(newDrawable, color);
        return newDrawable;
    }
}
