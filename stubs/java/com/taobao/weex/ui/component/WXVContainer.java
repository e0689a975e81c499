// Stand-in for the Weex SDK's WXVContainer (com.taobao.weex.ui.component, not served): a component
// whose host view holds its children's views.
package com.taobao.weex.ui.component;

import android.view.ViewGroup;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;

public abstract class WXVContainer<T extends ViewGroup> extends WXComponent<T> {
    public WXVContainer(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }

    public ViewGroup getRealView() {
        return getHostView();
    }
}
