// Stand-in for the Weex SDK's WXModule (com.taobao.weex.common, not served): the base of a module,
// bound to its page's instance.
package com.taobao.weex.common;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {
    public WXSDKInstance mWXSDKInstance;
}
