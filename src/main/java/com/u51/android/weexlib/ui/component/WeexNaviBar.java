package com.u51.android.weexlib.ui.component;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.bumptech.glide.Glide;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.uikit.widget.U51TitleLayout;

/**
 * The title bar of a Weex page (R.id.weex_title_layout). Image and gradient backgrounds reach
 * under a transparent status bar (full screen); the page can also switch that itself.
 */
public class WeexNaviBar extends U51TitleLayout {

    public WeexNaviBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void applyFullScreen(U51StatusBar statusBar, boolean fullScreen) {
        if (statusBar != null && getContext() instanceof Activity) {
            setStatusBarMode((Activity) getContext(), fullScreen);
        }
    }

    public void applyStatusBar(U51StatusBar statusBar, boolean fullScreen) {
        applyFullScreen(statusBar, fullScreen);
    }

    public void applyFitsSystemWindows(U51StatusBar statusBar, boolean fits) {
        applyFullScreen(statusBar, !fits);
    }

    public void setNavigationBarBgImage(String url) {
        getNaviBarBgImage().setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(url).into(getNaviBarBgImage());
    }

    public void setNavigationBarBgGradient(String startColor, String endColor, int mode) {
        setGradientBackground(startColor, endColor, mode);
    }

    public void setNavigationBarBgTransparent() {
        clearBackground();
    }

    /** mode 0 left to right (also any unknown mode), 1 top to bottom, 2 top-left to bottom-right, 3 bottom-left to top-right. */
    public void setGradientBackground(String startColor, String endColor, int mode) {
        GradientDrawable.Orientation[] orientations = {GradientDrawable.Orientation.LEFT_RIGHT,
                GradientDrawable.Orientation.TOP_BOTTOM, GradientDrawable.Orientation.TL_BR, GradientDrawable.Orientation.BL_TR};
        try {
            int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
            setBackgroundGradient(mode >= 0 && mode < orientations.length ? orientations[mode] : orientations[0], colors);
        } catch (IllegalArgumentException e) {
            // An unreadable colour leaves the background as it was.
        }
    }

    public void hideLeftIcon(Boolean hide) {
        setLeftIconHidden(Boolean.TRUE.equals(hide));
    }
}
