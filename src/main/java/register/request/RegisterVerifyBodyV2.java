/*
 * Carries the fields of a registration verification request as plain setters, with each JSON key
 * fixed by @SerializedName for Gson. Fields start null and stay so until their setter is called.
 * Mobile and password also carry the @Encrypt marker, and toString keeps their values out of its
 * text.
 */
package register.request;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class RegisterVerifyBodyV2 {

    @SerializedName("invitationCode")
    private String invitationCode = null;

    @Encrypt
    @SerializedName("mobile")
    private String mobile = null;

    @Encrypt
    @SerializedName("password")
    private String password = null;

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("verifyCode")
    private String verifyCode = null;

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        // Mobile and password print as *** when set and as null when unset, so a log shows whether
        // they are present but not their values; the invitation code, ticket and verify code print
        // as stored.
        return "RegisterVerifyBodyV2{" +
                "invitationCode='" + invitationCode + '\'' +
                ", mobile='" + (mobile == null ? null : "***") + '\'' +
                ", password='" + (password == null ? null : "***") + '\'' +
                ", ticket='" + ticket + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
