/*
 * Converts between dp and px using the default display's density, read once and cached.
 */
package com.u51.android.statusbarkit;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class U51DisplayHelper {

    public static float sDensity;

    /**
     * Get the screen's density scale
     */
    public static float getDensity(Context context) {
        // 0 means unread; after the first call the density is kept, so later contexts are ignored.
        if (sDensity == 0.0f)
            sDensity = getDisplayMetrics(context).density;
        return sDensity;
    }

    /**
     * Get the screen's display metrics.
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(dm);
        return dm;
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / getDensity(context) + 0.5);
    }

    /**
     * dp转px
     */
    public static int dp2px(Context context, int dpValue) {
        // Adding 0.5 before truncating rounds positive values to the nearest pixel; e.g. 25dp at
        // density 2.75 gives 68.75 + 0.5, so 69.
        return (int) (getDensity(context) * dpValue + 0.5);
    }
}
