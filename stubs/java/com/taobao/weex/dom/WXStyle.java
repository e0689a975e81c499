// Stand-in for the Weex SDK's WXStyle (com.taobao.weex.dom, not served): an element's styles;
// a side that is not set reads as NaN.
package com.taobao.weex.dom;

import com.taobao.weex.utils.WXUtils;

import java.util.HashMap;

public class WXStyle extends HashMap<String, Object> {
    public float getLeft() { return WXUtils.getFloat(get("left")); }

    public float getRight() { return WXUtils.getFloat(get("right")); }

    public float getTop() { return WXUtils.getFloat(get("top")); }

    public float getBottom() { return WXUtils.getFloat(get("bottom")); }
}
