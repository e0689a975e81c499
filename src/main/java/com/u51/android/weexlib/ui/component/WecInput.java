package com.u51.android.weexlib.ui.component;

import android.widget.EditText;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

/**
 * The component registered as wec-input, a one-line text field. No page renders it here: the Weex stand-in runs no
 * JavaScript.
 */
public class WecInput extends WXComponent<EditText> {

    public WecInput(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }
}
