/*
 * Request body for mobile verification that adds mobile, ticket and verifyCode to the bind fields.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class MobileVerifyBody extends AccountBindBody {
    /**
     * Only the mobile number carries the Encrypt annotation; the ticket and verifyCode are
     * serialized as they are set.
     */
    @Encrypt
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("ticket")
    private String ticket;

    @SerializedName("verifyCode")
    private String verifyCode;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
