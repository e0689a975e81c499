package com.u51.android.weexlib.ui.component;

import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The component registered as wec-embed, a Weex page embedded in another. No page renders it here: the Weex stand-in runs no
 * JavaScript.
 */
public class WecEmbed extends WXVContainer<FrameLayout> {

    public WecEmbed(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
