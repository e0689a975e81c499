package sms;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

/**
 * Body of /sms/verify/pre/offline (sent unencrypted): the mobile (encrypted), the code and its type.
 */
public class VerifyPreSmsBody {
    @SerializedName("mobile")
    @Encrypt
    private String phone;

    @SerializedName("verifyCode")
    private String code;

    @SerializedName("type")
    private int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setType(int type) {
        this.type = type;
    }
}
