// Stand-in for weex-svg's WXSvgPolygon (com.alibaba.weex.svg, not served): the component class its tag
// is registered with; without a JS engine no page creates it.
package com.alibaba.weex.svg.component;

import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

public class WXSvgPolygon extends WXComponent<View> {
    public WXSvgPolygon(WXSDKInstance instance, WXVContainer parent, BasicComponentData data) {
        super(instance, parent, data);
    }
}
