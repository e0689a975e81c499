// Stand-in for the Weex SDK's WXImageQuality (com.taobao.weex.dom, not served).
package com.taobao.weex.dom;

public enum WXImageQuality {
    ORIGINAL, LOW, NORMAL, HIGH, AUTO
}
