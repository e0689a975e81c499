// Stand-in for the Weex SDK's WXErrorCode (com.taobao.weex.common, not served): the error codes
// the code and the stand-in report.
package com.taobao.weex.common;

public enum WXErrorCode {
    WX_DEGRAD_ERR_NETWORK_BUNDLE_DOWNLOAD_FAILED("-1002", "|download bundle failed"),
    WX_ERR_JSBUNDLE_EMPTY("-2001", "|template is empty");

    private final String errorCode;
    private final String errorMsg;

    WXErrorCode(String errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }
}
