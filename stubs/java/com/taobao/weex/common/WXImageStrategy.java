// Stand-in for the Weex SDK's WXImageStrategy (com.taobao.weex.common, not served).
package com.taobao.weex.common;

public class WXImageStrategy {
    public String placeHolder;
}
