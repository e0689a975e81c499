package app.account.request;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

/**
 * Body of the /pwd/modify, /pwd/reset and /pwd/set calls: the new password (encrypted) and the
 * ticket.
 */
public class NewPasswordRequest {
    @SerializedName("newPassword")
    @Encrypt
    private String newPassword;

    @SerializedName("ticket")
    private String ticket;

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
