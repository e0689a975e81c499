/*
 * Request body for a password reset that holds mobile, newPassword and verifyCode alongside the
 * bind fields.
 */
package model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class ResetPasswordBody extends AccountBindBody {

    @Encrypt
    @SerializedName("mobile")
    private String mobile;

    /**
     * The mobile and the new password carry the Encrypt annotation; the verifyCode does not.
     */
    @Encrypt
    @SerializedName("newPassword")
    private String newPassword;

    @SerializedName("verifyCode")
    private String verifyCode;

    /**
     * Only mobile has a getter; the other fields are set from Java and read back only through
     * serialization.
     */
    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
