/*
 * Holds a server reply's numeric code and message, read by Gson from the "code" and "msg" fields.
 */
package app.base;

import com.google.gson.annotations.SerializedName;

public class ApiResponse {

    @SerializedName("code")
    private int code = 0;

    @SerializedName("msg")
    private String msg;

    public String getMsg() {
        return msg;
    }

    /**
     * Zero means success, and an int field defaults to 0, so a reply without "code" counts as
     * success.
     */
    public boolean isSuccess() {
        return this.code == 0;
    }

    public ApiResponse setCode(int code) {
        this.code = code;
        return this;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
