// Stand-in for GCanvas's WXGCanvasWeexComponent (com.taobao.gcanvas, not served; the real one
// draws through a native library): the component class the "gcanvas" tag is registered with.
package com.taobao.gcanvas.bridges.weex;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXGCanvasWeexComponent extends WXComponent<View> {
    public WXGCanvasWeexComponent(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
