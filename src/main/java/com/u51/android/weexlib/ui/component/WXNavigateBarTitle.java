/*
 * Puts this component's children inside the engine's navigation bar in place of its built-in
 * content. The constructor adds an absolute position style. Creating the host view makes a frame
 * layout and finds the bar in the engine's root view. The bar's content is centered and its
 * existing children cleared, and the frame layout becomes its child, so child components render
 * inside the bar. Without an activity or root view, the frame layout is returned detached.
 */
package com.u51.android.weexlib.ui.component;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXFrameLayout;
import com.u51.android.weexlib.R;

import java.util.HashMap;
import java.util.Map;

import app.weex.WeexEngine;
import app.weex.WeexEngineRegistry;

public class WXNavigateBarTitle extends WXVContainer<WXFrameLayout> {
    /**
     * Host view for child components, and the single child placed into the bar.
     */
    private WXFrameLayout container;

    public WXNavigateBarTitle(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
        Map style = getDefaultStyle();
        addStyle(style);

    }

    private Map<String, String> getDefaultStyle() {
        Map<String, String> hashMap = new HashMap<>();
        // Absolute positioning keeps the title out of its parent's flow layout.
        hashMap.put("position", "absolute");
        return hashMap;
    }

    @Override
    public boolean isVirtualComponent() {
        return true;
    }

    @Override
    public WXFrameLayout initComponentHostView(@NonNull Context context) {
        // Created first so the early returns still give Weex a host view.
        container = new WXFrameLayout(context);
        Activity activity = (Activity) getContext();
        if (activity == null) {
            return container;
        }
        WeexEngine weexEngine = WeexEngineRegistry.getInstance().getEngine(getInstanceId());
        View rootView = weexEngine.getRootViewInstance();
        if (rootView == null) {
            return container;
        }
        WeexNaviBar u51TitleLayout = rootView.findViewById(R.id.weex_title_layout);
        u51TitleLayout.setGravity(Gravity.CENTER);
        // Removing all views drops the bar's existing children, so only this component's content
        // stays in the bar.
        u51TitleLayout.removeAllViews();
        u51TitleLayout.addView(container);
        return container;
    }

}
