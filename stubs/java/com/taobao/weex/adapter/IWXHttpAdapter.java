// Stand-in for the Weex SDK's IWXHttpAdapter (com.taobao.weex.adapter, not served). Without a JS
// engine no page makes its own requests, so the SDK never calls into it here.
package com.taobao.weex.adapter;

public interface IWXHttpAdapter {
}
