/*
 * Darkens a color by scaling each RGB channel toward black and paints an activity's status bar
 * with the result. The darkening amount is a value from 0 to 255, and setStatusBarColor2 always
 * uses 112.
 */
package app.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.view.WindowManager;

import androidx.annotation.ColorInt;

public class StatusBarColor {
    /**
     * 将所给颜色变暗
     * @param color 原始颜色
     * @param alphaTextColor 加深程度，[0, 255]
     * @return 变暗后的不透明颜色
     * */
    public static int darkenColor(@ColorInt int color, int alphaTextColor) {
        // The input color's alpha is dropped. The result is always fully opaque.
        int alpha = alphaTextColor;
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // 各分量 = 原分量 * (1 - alpha / 255)，四舍五入
        red = (int) (red * (1 - alpha / 255f) + 0.5);
        green = (int) (green * (1 - alpha / 255f) + 0.5);
        blue = (int) (blue * (1 - alpha / 255f) + 0.5);
        // 返回完全不透明的颜色
        return Color.argb(255, red, green, blue);
    }
    /**
     * 动态设置状态栏颜色.
     */
    public static void setStatusBarColor2(Activity activity, @ColorInt int color) {
        // 112 keeps about 56% of each channel.
        setStatusBarColorDarkened(activity, color, 112);
    }

    /**
     * 设置状态栏的颜色，并且选择颜色加深的程度
     * @param activity 上下文对象
     * @param color 颜色
     * @param alphaSpec 加深程度，[0, 255]
     * */
    public static void setStatusBarColorDarkened(Activity activity, @ColorInt int color,int alphaSpec){
            // 允许绘制系统栏背景，并取消半透明状态栏
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // The status bar color set below only shows when system bar backgrounds are drawn and
            // the translucent flag is cleared, so both flags are changed first.
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置加深后的状态栏背景色
            activity.getWindow().setStatusBarColor(darkenColor(color,alphaSpec));
    }
}
