// Stand-in for weex-svg's WXSvgContainer (com.alibaba.weex.svg, not served): the component class
// the "svg" tag is registered with; without a JS engine no page creates it.
package com.alibaba.weex.svg.component;

import android.widget.FrameLayout;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class WXSvgContainer extends WXVContainer<FrameLayout> {
    public WXSvgContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
