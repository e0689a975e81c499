// Stand-in for the Weex SDK's WXFrameLayout (com.taobao.weex.ui.view, not served).
package com.taobao.weex.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

public class WXFrameLayout extends FrameLayout {
    public WXFrameLayout(Context context) {
        super(context);
    }
}
