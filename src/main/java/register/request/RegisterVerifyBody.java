/*
 * Request body for a registration verification call, serialized by Gson under the names shown.
 * Only mobile is marked @Encrypt. The class has setters only, so its fields are read through
 * serialization, and any field not set stays null.
 */
package register.request;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class RegisterVerifyBody {

    @SerializedName("invitationCode")
    private String invitationCode;

    @Encrypt
    @SerializedName("mobile")
    private String mobile;

    @SerializedName("ticket")
    private String ticket;

    @SerializedName("verifyCode")
    private String verifyCode;

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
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
}
