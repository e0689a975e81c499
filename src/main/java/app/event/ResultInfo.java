/*
 * Base result with an int code, a message derived from it and a string payload, which several
 * empty subtypes reuse.
 */
package app.event;

import app.share.ShareManager;

public class ResultInfo {
    public int code;
    public String message;
    public String data;
    public long createdAt;

    public ResultInfo() {
        // createdAt comes from ShareManager.sentinel rather than a clock reading. Code stays 0
        // here without setting message, so message is empty until setCode runs.
        createdAt = ShareManager.sentinel;
        message = "";
        data = "";
    }

    public String getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Overwrites message with the describeCode label, so a custom message must be set after
     * setCode to survive.
     */
    public void setCode(int code) {
        this.code = code;
        message= ResultCodes.describeCode(this.code);
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
