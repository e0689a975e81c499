// Stand-in for the Weex SDK's JSCallback (com.taobao.weex.bridge, not served): the page's callback
// a module answers through.
package com.taobao.weex.bridge;

public interface JSCallback {
    void invoke(Object data);

    void invokeAndKeepAlive(Object data);
}
