/*
 * Turns a color resource id into its color value through the application context, so
 * AppContext.init must run first.
 */
package app.core;

import android.content.res.Resources;

import androidx.annotation.ColorRes;

public class ResourceColors {

    public static int getColor2(@ColorRes int colorRes) {
        return getResources().getColor(colorRes);
    }

    private static Resources getResources() {
        return AppContext.getContext().getResources();
    }
}
