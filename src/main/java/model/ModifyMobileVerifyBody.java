/*
 * Request body for changing the mobile number that adds mobile, ticket and verifyCode to the bind
 * fields. Only mobile has a getter and only mobile carries the Encrypt annotation.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class ModifyMobileVerifyBody extends AccountBindBody {

    @Encrypt
    @SerializedName("mobile")
    private String mobile = null;

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("verifyCode")
    private String verifyCode = null;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // Prints only this class's three fields, not the inherited bind fields, under the label
        // ModifyMobileVerifyBodyV2; an unset field prints as null.
        return "ModifyMobileVerifyBodyV2{" +
                "mobile='" + mobile + '\'' +
                ", ticket='" + ticket + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
