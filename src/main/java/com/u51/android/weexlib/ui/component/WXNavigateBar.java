/*
 * A Weex component that binds template properties and events to a navigation bar view that already
 * sits in the page's root layout. getHostView finds the bar through the engine registered for this
 * instance and caches it, and it also wires a default back action. Some setters push values to the
 * bar at once, while others only store them in fields that readyToRender applies, and the
 * background is chosen there. The show and isFloat properties decide whether the content container
 * sits below the bar or overlaps it, and isMarginZero makes the layout change only when that state
 * flips.
 */
package com.u51.android.weexlib.ui.component;

import android.util.Log;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXResourceUtils;
import com.taobao.weex.utils.WXUtils;
import com.u51.android.weexlib.R;

import app.weex.adapter.ImageAdapter;

import logging.LogUtil2;

import app.tracking2.ViewClickTracker;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

public class WXNavigateBar extends WXVContainer<WeexNaviBar> {
    private static final String TAG = "WXNavigateBar";
    /**
     * Marks a color as unset; a result of WXResourceUtils.getColor equal to this value is never
     * applied.
     */
    public static final int COLOR_UNDEFINED = 0x80000000;
    /**
     * Cached bar view, looked up once in getHostView.
     */
    private WeexNaviBar u51TitleLayout;
    private ImageAdapter adapter = new ImageAdapter();
    /**
     * Resolved from the registry by instance id on the first getHostView call; readyToRender and
     * setFullScreen read its status bar.
     */
    private WeexEngine u51WeexEngine;
    /**
     * True while the content container has no BELOW rule and so overlaps the bar; marginZero and
     * marginTitleLayout check it so each only acts on a change.
     */
    private boolean isMarginZero = false;
    private boolean isFloat = false;
    /**
     * -1 means no gradient mode was set; readyToRender needs another value before it draws a
     * gradient.
     */
    private int backgroundGradientMode = -1;
    private String backgroundGradientEndColor;
    private String backgroundGradientStartColor;
    /**
     * The three text colors are kept so readyToRender can apply them again after the setters run.
     */
    private int titleColor = COLOR_UNDEFINED;
    private int subTitleColor = COLOR_UNDEFINED;
    private int rightTextColor = COLOR_UNDEFINED;
    /**
     * Taken from the engine in getHostView; setFloatMode does nothing until it is set.
     */
    private View rootView;
    /**
     * Last full-screen value applied, so setFullScreen acts only when the value changes; it starts
     * false.
     */
    private boolean fullScreen;
    private String bgColor;
    private String backgroundUrl;

    public WXNavigateBar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    /**
     * Puts the content back below the bar, but only if it currently overlaps.
     */
    private void marginTitleLayout() {
        if (isMarginZero) {
            setFloatMode(false);
            isMarginZero = false;
        }
    }

    /**
     * Lets the content overlap the bar, but only if it does not already.
     */
    private void marginZero() {
        if (!isMarginZero) {
            setFloatMode(true);
            isMarginZero = true;
        }
    }
    /**
     * With isGone true, the BELOW anchor is set to 0, which clears the rule, and the bar is
     * brought to front so it draws over the content; with false, the container is laid out below
     * the bar. Nothing changes unless the container uses RelativeLayout params, and any exception,
     * such as a missing container view, is only logged.
     */
    private void setFloatMode(boolean isGone) {
        try {
            if (rootView == null) {
                return;
            }
            View weexContainer = rootView.findViewById(R.id.wx_container);
            ViewGroup.LayoutParams layoutParams = weexContainer.getLayoutParams();
            if (layoutParams != null && layoutParams instanceof RelativeLayout.LayoutParams) {
                ((RelativeLayout.LayoutParams) weexContainer.getLayoutParams()).addRule(RelativeLayout.BELOW, isGone ? 0 : R.id.weex_title_layout);

                if (isGone) {
                    getHostView().bringToFront();
                }
                weexContainer.requestLayout();
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, Log.getStackTraceString(e));

        }
    }

    @Override
    public void addEvent(String event) {
        // The base class registers the event first; a missing host view leaves only that
        // registration, and unknown names reach only the base class.
        super.addEvent(event);
        if (getHostView() == null) {
            return;
        }
        if (event.equals("leftBackClick")) {
            //添加左向关闭图片点击事件
            getHostView().setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent("leftBackClick");
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
        } else if (event.equals("rightIcon1Click")) {
            //添加右向第一个图片点击事件
            getHostView().setOnRightFirstClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent("rightIcon1Click");
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
        } else if (event.equals("rightIcon2Click")) {
            //添加右向第二个图片点击事件
            getHostView().setOnRightSecondClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent("rightIcon2Click");
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
        } else if (event.equals("rightTextClick")) {
            //添加右向文字点击事件
            getHostView().getRightText().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fireEvent("rightTextClick");
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
        }
    }

    @WXComponentProp(name = "hideLeftIcon")
    public void hideLeftIcon(Boolean hide) {
        if (getHostView() == null) {
            return;
        }
        getHostView().hideLeftIcon(hide);
    }

    @WXComponentProp(name = "isFloat")
    public void isFloat(boolean flag) {
        // Ignored while the bar is hidden, so isFloat keeps its old value; setShow handles the
        // hidden case.
        if (getHostView() == null || getHostView().getVisibility() == View.GONE) {
            return;
        }
        isFloat = flag;
        if (flag) {
            marginZero();
        } else {
            marginTitleLayout();
        }
    }

    @Override
    public boolean isVirtualComponent() {
        return true;
    }

    @Override
    public void readyToRender() {
        super.readyToRender();

        // Colors and backgrounds are stored by the setters and applied here, at most one
        // background; colors are also applied as they are set. Priority: a non-transparent color,
        // then an image, then a gradient needing mode and both colors.
        if (getHostView() == null || u51WeexEngine == null) {
            return;
        }
        if (titleColor != COLOR_UNDEFINED) {
            getHostView().getTitle().setTextColor(titleColor);
        }
        if (subTitleColor != COLOR_UNDEFINED) {
            getHostView().getSubTitle().setTextColor(subTitleColor);
        }
        if (rightTextColor != COLOR_UNDEFINED) {
            getHostView().getRightText().setTextColor(rightTextColor);
        }

        // "transparent" is skipped so an image or gradient can still be chosen.
        if (!TextUtils.isEmpty(bgColor) && !bgColor.equals("transparent")) {
            getHostView().setBackgroundColor(WXResourceUtils.getColor(bgColor));
        } else if (!TextUtils.isEmpty(backgroundUrl)) {
            // Image and gradient backgrounds both switch the bar to full screen with the engine's
            // status bar first; the fullScreen field is not updated here.
            getHostView().applyFullScreen(u51WeexEngine.getStatusBar(), true);
            getHostView().setNavigationBarBgImage(backgroundUrl);
        } else if (backgroundGradientMode != -1
                && !TextUtils.isEmpty(backgroundGradientStartColor)
                && !TextUtils.isEmpty(backgroundGradientEndColor)) {
            getHostView().applyFullScreen(u51WeexEngine.getStatusBar(), true);
            getHostView().setGradientBackground(
                    backgroundGradientStartColor,
                    backgroundGradientEndColor,
                    backgroundGradientMode);
        }
    }

    @WXComponentProp(name = "backgroundGradientEndColor")
    public void setBackgroundGradientEndColor(String backgroundGradientEndColor) {
        // The three gradient setters only store their value; nothing shows until readyToRender,
        // and values that arrive before the host view exists are dropped.
        if (getHostView() == null) {
            return;
        }
        this.backgroundGradientEndColor = backgroundGradientEndColor;
    }

    @WXComponentProp(name = "backgroundGradientMode")
    public void setBackgroundGradientMode(int backgroundGradientMode) {
        if (getHostView() == null) {
            return;
        }
        this.backgroundGradientMode = backgroundGradientMode;
    }

    @WXComponentProp(name = "backgroundGradientStartColor")
    public void setBackgroundGradientStartColor(String backgroundGradientStartColor) {
        if (getHostView() == null) {
            return;
        }
        this.backgroundGradientStartColor = backgroundGradientStartColor;
    }

    @WXComponentProp(name = "centerTitle")
    public void setCenterTitle(boolean center) {
        if (getHostView() == null) {
            return;
        }
        // false gives left-aligned titles, not start-aligned.
        getHostView().setTitleGravity(center ?
                Gravity.CENTER : Gravity.LEFT);
    }

    @WXComponentProp(name = "foregroundColor")
    public void setForegroundColor(String foregroundColor) {
        if (getHostView() == null) {
            return;
        }
        // Unlike the other color setters, this one skips the unset check and stores nothing, so a
        // stored titleColor or rightTextColor wins again at readyToRender.
        int color = WXResourceUtils.getColor(foregroundColor);
        getHostView().setTitleColor(color);
        getHostView().setRightTextColor(color);
    }


    @WXComponentProp(name = "fullscreen")
    public void setFullScreen(boolean fullscreen) {
        if (getHostView() == null) {
            return;
        }
        if (getContext() == null) {
            return;
        }
        // Only an Activity context is acted on, and only on a change; the first call with false
        // does nothing because the field starts false.
        if (!(getContext() instanceof Activity)) {
            return;
        }
        if (fullScreen == fullscreen) {
            return;
        }
        fullScreen = fullscreen;
        // A non-null host view means getHostView has already fetched the engine.
        getHostView().applyFullScreen(u51WeexEngine.getStatusBar(), fullScreen);
    }

    @WXComponentProp(name = "leftIcon")
    public void setLeftIcon(String leftIcon) {
        if (getHostView() == null) {
            return;
        }
        // The image adapter loads leftIcon into the left icon view.
        adapter.setImage(leftIcon, getHostView().getLeftIcon(), null, null);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // backgroundColor is taken here before the base class sees it; returning true marks it
        // handled, and the value is only stored for readyToRender to choose among backgrounds.
        if ("backgroundColor".equals(key)) {
            this.bgColor = WXUtils.getString(param, null);
            return true;
        }
        return super.setProperty(key, param);
    }

    @WXComponentProp(name = "rightIcon1")
    public void setRightIcon1(String rightIcon1) {
        if (getHostView() == null) {
            return;
        }
        // The icon is made visible before its image loads, so setting rightIcon1 is what shows it.
        getHostView().getRightFirstIcon().setVisibility(View.VISIBLE);
        adapter.setImage(rightIcon1, getHostView().getRightFirstIcon(), null, null);
    }

    @WXComponentProp(name = "rightIcon2")
    public void setRightIcon2(String rightIcon2) {
        if (getHostView() == null) {
            return;
        }
        getHostView().getRightSecondIcon().setVisibility(View.VISIBLE);
        adapter.setImage(rightIcon2, getHostView().getRightSecondIcon(), null, null);
    }

    @WXComponentProp(name = "rightText")
    public void setRightText(String rightText) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setRightText(rightText);
    }

    @WXComponentProp(name = "rightTextColor")
    public void setRightTextColor(String rightTextColor) {
        if (getHostView() == null) {
            return;
        }
        this.rightTextColor = WXResourceUtils.getColor(rightTextColor);
        if (this.rightTextColor != COLOR_UNDEFINED) {
            getHostView().getRightText().setTextColor(this.rightTextColor);
        }
    }

    @WXComponentProp(name = "show")
    public void setShow(boolean show) {
        if (getHostView() == null) {
            return;
        }
        // Only a shown, non-floating bar puts the content below it; for example, show=false with
        // isFloat false still calls marginZero so the content fills the freed space.
        getHostView().setVisibility(show ? View.VISIBLE : View.GONE);
        if (show && !isFloat) {
            marginTitleLayout();
        } else {
            marginZero();
        }
    }

    @WXComponentProp(name = "subTitle")
    public void setSubTitle(String subTitle) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setSubTitle(subTitle);
    }

    @WXComponentProp(name = "subTitleColor")
    public void setSubTitleColor(String subTitleColor) {
        if (getHostView() == null) {
            return;
        }
        this.subTitleColor = WXResourceUtils.getColor(subTitleColor);
        if (this.subTitleColor != COLOR_UNDEFINED) {
            getHostView().getSubTitle().setTextColor(this.subTitleColor);
        }
    }

    @WXComponentProp(name = "title")
    public void setTitle(String title) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setTitle(title);
    }

    @WXComponentProp(name = "titleColor")
    public void setTitleColor(String titleColor) {
        if (getHostView() == null) {
            return;
        }
        this.titleColor = WXResourceUtils.getColor(titleColor);
        if (this.titleColor != COLOR_UNDEFINED) {
            getHostView().getTitle().setTextColor(this.titleColor);
        }
    }

    @WXComponentProp(name = "backgroundUrl")
    public void setbackgroundUrl(String backgroundUrl) {
        if (getHostView() == null) {
            return;
        }
        this.backgroundUrl = backgroundUrl;
    }


    @WXComponentProp(name = "showBottomLine")
    public void showBottomLine(boolean show) {
        if (getHostView() == null) {
            return;
        }
        getHostView().setShadowVisible(show);
    }

    @Override
    public WeexNaviBar getHostView() {
        // A null context gives no host view, and every setter then returns early.
        final Activity activity = (Activity) getContext();
        if (activity == null) {
            return null;
        }
        if (u51WeexEngine == null) {
            // Looked up once per component by instance id and kept for later calls.
            u51WeexEngine = WeexEngineRegistry.getInstance().getEngine(getInstanceId());
        }
        if (u51TitleLayout == null) {
            // The bar is searched for each call until the engine has a root view.
            rootView = u51WeexEngine.getRootViewInstance();
            if (rootView == null) {
                return null;
            }
            u51TitleLayout = rootView.findViewById(R.id.weex_title_layout);
            // Default back action: finish the hosting activity and report the click.
            u51TitleLayout.setOnLeftClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    ViewClickTracker.getInstance().onViewClick(v);
                }
            });
            if (!u51WeexEngine.isNoHead()) {
                u51TitleLayout.setVisibility(View.VISIBLE);
            } else {
                u51TitleLayout.setVisibility(View.GONE);
                // Records the overlap state without touching layout rules, so a later show=true
                // with no float runs setFloatMode(false) and moves the content below the bar.
                isMarginZero = true;
            }
        }
        return u51TitleLayout;
    }
}
