/*
 * Lets Weex JS adjust the status bar of the page that hosts this instance. The engine registered
 * for the instance id, and its U51StatusBar, are looked up lazily and cached in fields. The color,
 * font and fitsSystemWindows methods configure the cached status bar and call init, passing
 * keyboardEnable from whether the engine's title is empty. Height and support queries run off the
 * UI thread.
 */
package com.u51.android.weexlib.module;

import android.util.Log;

import android.view.View;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXViewUtils;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.component.WeexNaviBar;

import logging.LogUtil2;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

/**
 * 状态栏管理
 */
public class ENStatusBarModule extends WXModule {
    private static final String TAG = "ENStatusBarModule";
    private U51StatusBar u51StatusBar;
    private WeexEngine engine;

    /**
     * Caches the first non-null lookup; until an engine is registered, each call queries the
     * registry again.
     */
    private WeexEngine getEngine() {
        if (engine == null && mWXSDKInstance != null) {
            engine = WeexEngineRegistry.getInstance().getEngine(mWXSDKInstance.getInstanceId());
        }
        return engine;
    }

    /**
     * The status bar is cached only after the engine exists, so a non-null result here means the
     * engine field is set too, which the public methods rely on when they read engine directly.
     */
    private U51StatusBar getU51StatusBar() {
        if (u51StatusBar == null && mWXSDKInstance != null && getEngine() != null) {
            u51StatusBar = getEngine().getStatusBar();
        }
        return u51StatusBar;
    }

    /**
     * 是否开启fitsSystemWindows
     *
     * @param enable 是否开启
     */
    @JSMethod
    public void fitsSystemWindows(boolean enable) {
        if (getU51StatusBar() != null && U51StatusBar.supportStatusBar()) {
            try {
                // When the Weex title bar view is visible, the title bar applies the setting.
                // Otherwise the setting goes straight to the status bar, which is made transparent
                // first when fitting is turned off.
                WeexNaviBar bar = engine.getRootViewInstance().findViewById(R.id.weex_title_layout);
                if (bar.getVisibility() == View.VISIBLE) {
                    bar.applyFitsSystemWindows(engine.getStatusBar(), enable);
                } else {
                    if (!enable) {
                        u51StatusBar.transparentStatusBar();
                    }
                    u51StatusBar.fitsSystemWindows(enable)
                            .keyboardEnable(engine.isTitleEmpty()).init();
                }
            } catch (Exception e) {
                LogUtil2.error(TAG, Log.getStackTraceString(e));
            }
        }
    }

    /**
     * 设置状态栏背景颜色
     */
    @JSMethod
    public void statusBarColor(String statusBarColor) {
        if (getU51StatusBar() != null) {
            u51StatusBar.statusBarColorInt(WXResourceUtils.getColor(statusBarColor))
                    .keyboardEnable(engine.isTitleEmpty()).init();
        }
    }

    /**
     * 切换状态栏字体
     */
    @JSMethod
    public void statusBarDarkFont(boolean isDarkFont) {
        if (getU51StatusBar() != null) {
            u51StatusBar.statusBarDarkFont(isDarkFont)
                    .keyboardEnable(engine.isTitleEmpty()).init();
        }
    }

    /**
     * 返回当前状态栏高度，获取失败时返回0
     */
    @JSMethod(uiThread = false)
    public float statusBarHeight() {
        try {
            if (getEngine() != null) {
                // Converts the status bar's real pixel height into Weex pixels for this instance's
                // viewport width: 72 px on a 1080 px wide screen with a 750 viewport gives 50.
                return WXViewUtils.getWeexPxByReal(
                        U51StatusBar.getStatusBarHeight(getEngine().getActivity()),
                        mWXSDKInstance.getInstanceViewPortWidth());
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, Log.getStackTraceString(e));
        }
        // Reached when no engine is registered or the lookup throws.
        return 0;
    }

    /**
     * 是否支持状态栏
     */
    @JSMethod(uiThread = false)
    public boolean supportStatusBar() {
        return U51StatusBar.supportStatusBar();
    }
}
