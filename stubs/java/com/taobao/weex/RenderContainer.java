// Stand-in for the Weex SDK's RenderContainer (com.taobao.weex, not served): the view group a page
// renders into.
package com.taobao.weex;

import android.content.Context;
import android.widget.FrameLayout;

public class RenderContainer extends FrameLayout {
    public RenderContainer(Context context) {
        super(context);
    }
}
