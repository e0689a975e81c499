// Stand-in for the Weex SDK's WXJSExceptionInfo (com.taobao.weex.common, not served).
package com.taobao.weex.common;

/**
 * Only toString shows the fields here, while the SDK's class has getters.
 */
public class WXJSExceptionInfo {
    private final String instanceId;
    private final String bundleUrl;
    private final String errCode;
    private final String exception;

    public WXJSExceptionInfo(String instanceId, String bundleUrl, String errCode, String exception) {
        this.instanceId = instanceId;
        this.bundleUrl = bundleUrl;
        this.errCode = errCode;
        this.exception = exception;
    }

    @Override
    public String toString() {
        return "WXJSExceptionInfo{instanceId='" + instanceId + "', bundleUrl='" + bundleUrl
                + "', errCode='" + errCode + "', exception='" + exception + "'}";
    }
}
