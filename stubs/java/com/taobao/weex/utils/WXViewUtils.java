// Stand-in for the Weex SDK's WXViewUtils (com.taobao.weex.utils, not served): the page's px are
// scaled so that the viewport width (750) fills the screen width.
package com.taobao.weex.utils;

import android.content.Context;

import com.taobao.weex.WXEnvironment;

public class WXViewUtils {
    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    private static int screenWidth() {
        return WXEnvironment.getApplication() == null ? 750 : getScreenWidth(WXEnvironment.getApplication());
    }

    public static float getRealPxByWidth(float pxValue, int customViewport) {
        return pxValue * screenWidth() / customViewport;
    }

    public static float getWebPxByWidth(float pxValue, int customViewport) {
        return pxValue * customViewport / screenWidth();
    }

    public static float getWeexPxByReal(float realPx, int customViewport) {
        return realPx * customViewport / screenWidth();
    }
}
