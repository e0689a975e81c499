/*
 * Gathers the status bar, action bar and navigation bar heights, the orientation and the smallest
 * screen width for an activity when a BarConfig is built. Each size is computed once per process
 * and kept in a static field that starts at -1, so every later instance reuses the first result.
 * The status and navigation bar heights are looked up by reflection on the internal dimen class,
 * then by name in the android package. The status bar height is then checked against a plausible
 * range. The static virtual density, set through its setter, only changes the status bar default
 * height.
 */
package com.u51.android.statusbarkit;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;

import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.RomUtils;

import java.lang.reflect.Field;

class BarConfig {
    private static final String STATUS_BAR_HEIGHT_RES_NAME = "status_bar_height";

    private static final String NAV_BAR_HEIGHT_RES_NAME = "navigation_bar_height";
    private static final String NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME = "navigation_bar_height_landscape";
    private static final String NAV_BAR_WIDTH_RES_NAME = "navigation_bar_width";

    /**
     * -1 marks a value not yet computed; these caches are shared by all instances, and a computed
     * 0 is stored as is, so it is never retried.
     */
    private static int sStatusBarHeight = -1;
    private static int sActionBarHeight = -1;
    private static int sNavigationBarHeight = -1;

    private static float sSmallestWidthDp = -1;

    public static float sVirtualDensity = -1;    // 虚拟的density
    public static float sVirtualDensityDpi = -1; // 虚拟的densityDpi
    private static final int STATUS_BAR_DEFAULT_HEIGHT_DP = 25;

    private final boolean mInPortrait;

    private final float mSmallestWidthDp;

    private final int mStatusBarHeight;
    private final int mActionBarHeight;
    private final int mNavigationBarHeight;

    /**
     * The orientation must be set first, because the navigation bar lookup reads mInPortrait to
     * choose its resource key.
     */
    public BarConfig(Activity activity) {
        mInPortrait = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        mSmallestWidthDp = getSmallestWidthDp(activity);
        mStatusBarHeight = getStatusBarHeight(activity);
        mActionBarHeight = getActionBarHeight(activity);
        mNavigationBarHeight = getNavigationBarHeight(activity);
    }

    public int getStatusBarHeight() {
        return mStatusBarHeight;
    }

    /**
     * 导航栏是否位于屏幕底部
     */
    public boolean isNavigationAtBottom() {
        // Screens at least 600dp wide keep the bar at the bottom in any orientation; e.g. a 360dp
        // phone in landscape gives false.
        return mSmallestWidthDp >= 600 || mInPortrait;
    }

    @SuppressLint("NewApi")
    private float getSmallestWidthDp(Activity activity) {
        if (sSmallestWidthDp != -1) {
            return sSmallestWidthDp;
        }

        float widthDp;
        float heightDp;

        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics include the area taken by system bars; e.g. 1080x2340 px at density 3.0
        // gives 360x780 dp, so 360 is kept.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        widthDp = metrics.widthPixels / metrics.density;
        heightDp = metrics.heightPixels / metrics.density;

        sSmallestWidthDp = Math.min(widthDp, heightDp);

        return sSmallestWidthDp;
    }

    public int getActionBarHeight() {
        return mActionBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getActionBarHeight(Context context) {
        if (sActionBarHeight != -1) {
            return sActionBarHeight;
        }

        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true);
        // The theme's actionBarSize is a complex dimension, converted to pixels with the context's
        // display metrics.
        sActionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, context.getResources().getDisplayMetrics());
        return sActionBarHeight;
    }

    public int getNavigationBarHeight() {
        return mNavigationBarHeight;
    }

    private int getInternalDimensionSize(Resources res, String key) {
        int result = 0;
        try {
            Class<?> clazz;
            clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            // The public static field holds a resource id; a missing field or any other exception
            // leaves the result at 0.
            int height = Integer.parseInt(clazz.getField(key).get(object).toString());
            if (height > 0) {
                result = res.getDimensionPixelSize(height);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private int getNavigationBarHeight(Context context) {
        if (sNavigationBarHeight != -1) {
            return sNavigationBarHeight;
        }

        int result = 0;
        Resources res = context.getResources();
        // The context must be an Activity or the cast throws; when no bar is found, 0 is cached.
        if (hasNavBar((Activity) context)) {
            String key;
            if (mInPortrait) {
                key = NAV_BAR_HEIGHT_RES_NAME;
            } else {
                key = NAV_BAR_HEIGHT_LANDSCAPE_RES_NAME;
            }
            result = getInternalDimensionSize(res, key);
            if (result == 0) {
                // The fallback looks up the portrait key name whatever the orientation.
                int resourceId = context.getResources().getIdentifier(NAV_BAR_HEIGHT_RES_NAME, "dimen", "android");
                if (resourceId > 0) {
                    result = context.getResources().getDimensionPixelSize(resourceId);
                }
            }
        }
        sNavigationBarHeight = result;
        return result;
    }

    private static int getStatusBarHeight(Context context) {
        if (sStatusBarHeight != -1) {
            return sStatusBarHeight;
        }
        int result = 0;
        Field localField = null;
        Object instance = null;
        try {
            Class<?> dimensionClazz = Class.forName("com.android.internal.R$dimen");
            instance = dimensionClazz.newInstance();

            // On Meizu ROMs the larger status bar dimension is tried first; if that field is
            // absent, the standard one is used.
            if (RomUtils.isMeizu()) {
                try {
                    localField = dimensionClazz.getField("status_bar_height_large");
                } catch (Throwable localFieldThrowable) {
                    localFieldThrowable.printStackTrace();

                }
            }

            if (null == localField) {
                localField = dimensionClazz.getField(STATUS_BAR_HEIGHT_RES_NAME);
            }

        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // Both the field and the instance must exist before the id can be read and turned into
        // pixels.
        if (null != localField && null != instance) {
            try {
                int resourceId = Integer.parseInt(localField.get(instance).toString());
                result = context.getResources().getDimensionPixelSize(resourceId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        if (result <= 0) {
            // Public lookup by name, used when reflection failed or gave a non-positive size.
            int resourceId = context.getResources().getIdentifier(STATUS_BAR_HEIGHT_RES_NAME, "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        }
        // Example with density 3.0: 50dp is 150 px, so a reading of 0 or 200 px becomes the 25dp
        // default of 75 px, or with a virtual density of 2.0, (int)(50 + 0.5) = 50 px.
        if (!(DeviceUtils.isTablet() && result > U51DisplayHelper.dp2px(context, 25))) {
            // 平板上高于25dp的高度直接保留，其余情况检查高度是否在合理范围内
            if (result > 0 && result <= U51DisplayHelper.dp2px(context, 50)) {
                // 高度合理，保持不变
            } else {
                if (BarConfig.sVirtualDensity != -1) {
                    result = (int) (STATUS_BAR_DEFAULT_HEIGHT_DP * sVirtualDensity + 0.5f);
                } else {
                    result = U51DisplayHelper.dp2px(context, STATUS_BAR_DEFAULT_HEIGHT_DP);
                }
            }
        }
        sStatusBarHeight = result;
        return result;
    }


    /**
     * 仅用于安卓4.0以上判断是否存在navigation bar
     *
     * @param context
     * @return
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private static boolean hasNavBar(Activity context) {
        boolean hasNavBar;

        Display d = context.getWindowManager().getDefaultDisplay();

        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // 真实尺寸大于可用尺寸，说明有导航栏占用了空间
        hasNavBar = realWidth - displayWidth > 0 || realHeight - displayHeight > 0;

        return hasNavBar;
    }

    /**
     * Takes effect only if set before the first status bar height is computed, since that result
     * is cached.
     */
    public static void setVirtualDensity(float density) {
        BarConfig.sVirtualDensity = density;
    }

    public static void setVirtualDensityDpi(float densityDpi) {
        BarConfig.sVirtualDensityDpi = densityDpi;
    }
}
