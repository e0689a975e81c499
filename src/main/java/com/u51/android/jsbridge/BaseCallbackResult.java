package com.u51.android.jsbridge;

/**
 * The answer a page gets when the bridge itself answers (e.g. METHOD_NOT_FOUND): {code,message,msg}.
 */
public class BaseCallbackResult {
    private int code;
    private String message;
    private String msg;

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
