// Stand-in for the QQ open SDK's com.tencent.tauth.UiError (the SDK is not served).
package com.tencent.tauth;

public class UiError {
    public int code;
    public String message;

    public UiError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
