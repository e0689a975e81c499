/*
 * Gson-parsed login reply, and callers read its result code and token through the two getters.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {

    @SerializedName("code")
    private String code;

    @SerializedName("msg")
    private String msg;

    /**
     * The JSON key is spelled "vaendorName", so only that exact key fills this field.
     */
    @SerializedName("vaendorName")
    private String vendorName;

    @SerializedName("token")
    private String token;

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
