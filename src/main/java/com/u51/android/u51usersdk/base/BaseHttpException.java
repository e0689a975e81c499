/*
 * Checked exception for failed network access that carries an HTTP status code and an error code
 * beside the message and cause. Both codes read -100 until set, and each setter returns the same
 * instance so the calls can be chained.
 */
package com.u51.android.u51usersdk.base;

/**
 * 描述:网络访问异常
 */
public class BaseHttpException extends Exception {
    private int httpStatusCode = -100;

    private int errorCode = -100;

    public BaseHttpException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    @Override
    public synchronized Throwable getCause() {
        return super.getCause();
    }

    public int getErrorCode() {
        return errorCode;
    }

    public int getHttpStatusCode() {
        return httpStatusCode;
    }

    public BaseHttpException setErrorCode(int errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public BaseHttpException setHttpStatusCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
        return this;
    }
}
