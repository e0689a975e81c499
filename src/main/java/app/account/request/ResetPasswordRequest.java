package app.account.request;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

/**
 * Body of /pwd/reset/verify/online (forgotten password): mobile and new password (encrypted),
 * the SMS code and the risk ticket.
 */
public class ResetPasswordRequest {
    @SerializedName("mobile")
    @Encrypt
    private String mobile;

    @SerializedName("newPassword")
    @Encrypt
    private String newPassword;

    @SerializedName("verifyCode")
    private String verifyCode;

    @SerializedName("ticket")
    private String ticket;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
