/*
 * Unchecked exception for failures reported by the native layer; it holds the integer error code
 * given to either constructor and returns it from getErrorCode.
 */
package com.cytalin.libcommon.exception;

/*
 * Exception thrown due to failures returned by native layer.
 */
public class CytalinNativeException extends RuntimeException {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public CytalinNativeException(int errCode) {
        super();
        this.errorCode = errCode;
    }

    public CytalinNativeException(String message, int errCode) {
        super(message);
        this.errorCode = errCode;
    }
}
