/*
 * Unchecked exception for license failures that carries an integer error code, set by either
 * constructor and read back through getErrorCode.
 */
package com.cytalin.libcommon.exception;

/*
 * Exception thrown for license failures, carrying an error code.
 */
public class CytalinLicenseException extends RuntimeException {
    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }

    public CytalinLicenseException(int errCode) {
        super();
        this.errorCode = errCode;
    }

    public CytalinLicenseException(String message, int errCode) {
        super(message);
        this.errorCode = errCode;
    }
}
