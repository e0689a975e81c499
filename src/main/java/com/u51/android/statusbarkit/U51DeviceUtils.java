package com.u51.android.statusbarkit;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

/**
 * Device facts the bar sizes depend on.
 */
public class U51DeviceUtils {

    public static boolean isMeizu() {
        return Build.MANUFACTURER.toLowerCase().contains("meizu") || Build.BRAND.toLowerCase().contains("meizu");
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
