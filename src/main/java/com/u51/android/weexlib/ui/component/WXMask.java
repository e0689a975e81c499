/*
 * Hosts a Weex container inside a full-screen Android Dialog so that its children render above the
 * current activity window. The constructor applies a default absolute style sized to the whole
 * screen in Weex units. Creating the host view builds and immediately shows the dialog. The dim
 * amount is merged into the engine's shared progress value. Removing the component dismisses the
 * dialog and hands its last dim amount back to the engine. Layout margins are rebuilt from the
 * style's position and margin values rather than taken from the values Weex passes in.
 */
package com.u51.android.weexlib.ui.component;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.CSSShorthand;
import com.taobao.weex.dom.WXStyle;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.utils.WXViewUtils;
import com.u51.android.statusbarkit.U51StatusBar;
import com.u51.android.weexlib.R;
import com.u51.android.weexlib.ui.view.WXMaskView;

import java.util.HashMap;
import java.util.Map;

import com.blankj.utilcode.util.BarUtils;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

/**
 * Declared virtual, so Weex calls removeVirtualComponent when it is removed, and that call tears
 * down the dialog.
 */
public class WXMask extends WXVContainer {
    /**
     * Built in initComponentHostView; stays null until then, which is why removeVirtualComponent
     * checks it.
     */
    private Dialog dialog;
    /**
     * Last dimAmount accepted by setDimAmount, returned to the engine through remapProgress on
     * dismissal; it stays 0 if dimAmount was never set in range.
     */
    private float currentDimAmount;
    /**
     * Resolved from the registry by instance id when the object is constructed, and shared by the
     * dim handling and the status-bar offset in setHostLayoutParams.
     */
    private WeexEngine u51WeexEngine = WeexEngineRegistry.getInstance().getEngine(getInstanceId());

    public WXMask(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        Map defaultStyle = getDefaultStyle();
        updateNativeStyles(defaultStyle);
    }

    /**
     * A NaN position or margin counts as 0, and the sum is truncated toward zero, so a NaN
     * position with margin 12.7 gives 12.
     */
    private int add(float position, float margin) {
        float marginValue = 0.0f;
        float positionValue = Float.isNaN(position) ? 0.0f : position;
        if (!Float.isNaN(margin)) {
            marginValue = margin;
        }
        return (int) (positionValue + marginValue);
    }

    private WXMaskView mContainerView;

    /**
     * Edge codes are 0 for left, 1 for right, 2 for top and 3 for bottom; any other code, or any
     * exception while reading style or margin, yields 0.
     */
    private int get(int edge) {
        try {
            CSSShorthand margin = getMargin();
            WXStyle styles = getStyles();
            if (edge == 0) {
                return add(styles.getLeft(), margin.get(CSSShorthand.EDGE.LEFT));
            }
            if (edge == 1) {
                return add(styles.getRight(), margin.get(CSSShorthand.EDGE.RIGHT));
            }
            if (edge == 2) {
                return add(styles.getTop(), margin.get(CSSShorthand.EDGE.TOP));
            }
            if (edge == 3) {
                return add(styles.getBottom(), margin.get(CSSShorthand.EDGE.BOTTOM));
            }
        } catch (Throwable ignored) {
        }
        return 0;
    }

    /**
     * Starts from the Weex screen size, prefers the resources' display metrics when present, adds
     * the navigation bar height when the device has one, then subtracts the system status bar
     * height; for example 2000 pixels high plus 120 minus 60 gives 2060 pixels before conversion.
     */
    private Map<String, String> getDefaultStyle() {
        Context mContext = WXEnvironment.getApplication();
        int screenHeight = WXViewUtils.getScreenHeight(getContext());
        int screenWidth = WXViewUtils.getScreenWidth(getContext());
        Resources resources = getContext().getResources();
        if (resources != null) {
            screenWidth = resources.getDisplayMetrics().widthPixels;
            screenHeight = resources.getDisplayMetrics().heightPixels;
        }
        if (BarUtils.isSupportNavBar()) {
            screenHeight = screenHeight + BarUtils.getNavBarHeight();
        }
        // mContext is used only after this null check on the application.
        if (WXEnvironment.getApplication() != null) {
            int identifier = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (identifier > 0) {
                screenHeight -= mContext.getResources().getDimensionPixelSize(identifier);
            }
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("position", "absolute");
        // Height is converted with the same viewport-width scale as width, so both sides use one
        // pixel-to-Weex ratio.
        hashMap.put("width", String.valueOf(WXViewUtils.getWebPxByWidth(screenWidth, getViewPortWidth())));
        hashMap.put("height", String.valueOf(WXViewUtils.getWebPxByWidth(screenHeight, getViewPortWidth())));
        hashMap.put("top", "0");
        return hashMap;
    }


    @Override
    public View initComponentHostView(@NonNull Context context) {
        // The mask view is not attached to the activity's hierarchy; it becomes the content of a
        // dialog with its own window.
        mContainerView= new WXMaskView(context);
        dialog = new Dialog(context, R.style.WXMaskTheme);
        Window window = dialog.getWindow();
        // The translucent status flag is added only when the status bar kit reports support,
        // matching the status-bar offset added in setHostLayoutParams.
        if (window != null && U51StatusBar.supportStatusBar()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        dialog.setContentView(mContainerView);
        // Set after setContentView so that the dialog window fills the screen instead of wrapping
        // its content.
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
        final WeexEngine engine = WeexEngineRegistry.getInstance().getEngine(getInstanceId());
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                // Consumes only the back key's release, and only when the engine handles it; other
                // keys, the key-down event and unhandled back presses return false and fall
                // through to the dialog's default handling.
                if (i != KeyEvent.KEYCODE_BACK || keyEvent.getAction() != KeyEvent.ACTION_UP || !engine.handleBackPressed()) {
                    return false;
                }
                return true;
            }
        });
        // Shown as soon as the host view exists, so the mask appears before any dimAmount is
        // applied.
        dialog.show();
        return mContainerView;
    }

    @Override
    public boolean isVirtualComponent() {
        return true;
    }

    @Override
    public void removeVirtualComponent() {
        // Dismissal happens only while showing, and only then is the saved dim amount passed back
        // to the engine.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            u51WeexEngine.remapProgress(currentDimAmount);
        }
    }

    @WXComponentProp(name = "dimAmount")
    public void setDimAmount(float dimAmount) {
        // Before the host view exists there is no dialog, so the value is dropped rather than
        // queued.
        if (getHostView() == null) {
            return;
        }
        Window window = dialog.getWindow();
        // Values outside 0 to 1 are ignored, and so is NaN, because both comparisons are false for
        // it.
        if (window != null && dimAmount >= 0 && dimAmount <= 1) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            currentDimAmount = dimAmount;
            // The window does not use the raw value; it uses the engine's progress after this
            // value is merged.
            u51WeexEngine.mergeProgress(dimAmount);
            layoutParams.dimAmount = u51WeexEngine.getProgress();
            window.setAttributes(layoutParams);
        }
    }

    @Override
    public void setHostLayoutParams(View host, int width, int height, int left, int right, int top, int bottom) {
        // The offsets Weex passes in are discarded; for example a top of 10 with a top margin of 5
        // gives 15, plus the status bar height when supported.
        left = get(0);
        right = get(1);
        top = get(2);
        bottom = get(3);
        if (u51WeexEngine != null && u51WeexEngine.getActivity() != null && U51StatusBar.supportStatusBar()) {
            top += U51StatusBar.getStatusBarHeight(u51WeexEngine.getActivity());
        }
        // Width and height are kept from Weex's layout; only the four margins are recomputed.
        ViewGroup.MarginLayoutParams lp = new FrameLayout.LayoutParams(width, height);
        lp.setMargins(left, top, right, bottom);
        getHostView().setLayoutParams(lp);
    }

    @Override
    public boolean setProperty(String key, Object param) {
        // Opacity is swallowed and reported as handled while there is no host view; once the view
        // exists, it goes to the base class.
        if (key.equalsIgnoreCase("opacity")) {
            if (getHostView() == null) {
                return true;
            }
        }
        return super.setProperty(key, param);
    }

}
