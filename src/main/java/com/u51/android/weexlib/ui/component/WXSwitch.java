package com.u51.android.weexlib.ui.component;

import android.widget.CompoundButton;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The component registered as wec-switch, an on/off switch. No page renders it here: the Weex stand-in runs no
 * JavaScript.
 */
public class WXSwitch extends WXComponent<CompoundButton> {

    public WXSwitch(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
