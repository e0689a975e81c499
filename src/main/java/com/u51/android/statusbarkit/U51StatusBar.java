/*
 * Collects status-bar options for one Activity and applies them to its window in one pass. Each
 * chained setter only writes a BarParams field, and nothing touches the window until init. init
 * does nothing before Android 5.0 or after destroy. Calling init again reapplies the current
 * params, so settings changed after init need another init.
 */
package com.u51.android.statusbarkit;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

/**
 * The status bar of one Activity (ImmersionBar style): the settings are collected by the chained
 * calls and applied to the window by init().
 */
public class U51StatusBar {

    private final Activity mActivity;
    /**
     * Starts with the BarParams defaults: a black bar, no dark icons, and content not fitted to
     * the system windows.
     */
    private BarParams mBarParams = new BarParams();

    private U51StatusBar(Activity activity) {
        this.mActivity = activity;
    }

    public static U51StatusBar with(Activity activity) {
        return new U51StatusBar(activity);
    }

    /**
     * Status bar colours and see-through bars need Android 5.0 or later.
     */
    public static boolean supportStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Activity activity) {
        return new BarConfig(activity).getStatusBarHeight();
    }

    public U51StatusBar fitsSystemWindows(boolean fits) {
        mBarParams.fits = fits;
        return this;
    }

    public U51StatusBar transparentStatusBar() {
        mBarParams.statusBarColor = Color.TRANSPARENT;
        return this;
    }

    public U51StatusBar statusBarColor(@ColorRes int statusBarColor) {
        // Resolves the colour resource through the activity at call time, not at init.
        return statusBarColorInt(ContextCompat.getColor(mActivity, statusBarColor));
    }

    public U51StatusBar statusBarColor(String statusBarColor) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on anything it cannot parse.
        return statusBarColorInt(Color.parseColor(statusBarColor));
    }

    public U51StatusBar statusBarColorInt(@ColorInt int statusBarColor) {
        mBarParams.statusBarColor = statusBarColor;
        return this;
    }

    public U51StatusBar statusBarDarkFont(boolean isDarkFont) {
        mBarParams.darkFont = isDarkFont;
        return this;
    }

    public U51StatusBar keyboardEnable(boolean enable) {
        mBarParams.keyboardEnable = enable;
        return this;
    }

    public U51StatusBar fullScreen(boolean isFullScreen) {
        mBarParams.fullScreen = isFullScreen;
        return this;
    }

    public BarParams getBarParams() {
        return mBarParams;
    }

    public void init() {
        // destroy sets the params to null, so init after destroy does nothing.
        if (mBarParams == null || !supportStatusBar()) {
            return;
        }
        Window window = mActivity.getWindow();
        // The translucent flag must be cleared and DRAWS_SYSTEM_BAR_BACKGROUNDS set, or
        // setStatusBarColor has no effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(mBarParams.statusBarColor);
        // LAYOUT_STABLE keeps the insets steady as the bars show and hide; when fits is false,
        // LAYOUT_FULLSCREEN also draws the content under the status bar.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!mBarParams.fits) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (mBarParams.fullScreen) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        // LIGHT_STATUS_BAR, which gives dark icons, exists only from Android 6.0, so darkFont has
        // no effect on 5.x.
        if (mBarParams.darkFont && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        // Applies fits to the root view of the content layout, so init must run after
        // setContentView; otherwise there is no child yet and this step is skipped.
        ViewGroup content = window.findViewById(android.R.id.content);
        View child = content == null ? null : content.getChildAt(0);
        if (child != null) {
            child.setFitsSystemWindows(mBarParams.fits);
        }
        if (mBarParams.keyboardEnable) {
            // ADJUST_RESIZE shrinks the window when the soft keyboard opens, so fields near the
            // bottom stay visible.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    /**
     * Drops the settings; the window keeps what init() gave it.
     */
    public void destroy() {
        mBarParams = null;
    }

    /**
     * The settings init() applies.
     */
    public static class BarParams {
        public int statusBarColor = Color.BLACK;
        public boolean fits;
        public boolean darkFont;
        public boolean keyboardEnable;
        public boolean fullScreen;
    }
}
