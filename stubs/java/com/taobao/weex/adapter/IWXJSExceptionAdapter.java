// Stand-in for the Weex SDK's IWXJSExceptionAdapter (com.taobao.weex.adapter, not served).
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXJSExceptionInfo;

public interface IWXJSExceptionAdapter {
    void onJSException(WXJSExceptionInfo exception);
}
