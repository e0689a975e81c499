package sms;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

/**
 * Body of /sms/send: the mobile (encrypted) and the code type.
 */
public class SmsCodeBody {
    @SerializedName("mobile")
    @Encrypt
    private String phone;

    @SerializedName("type")
    private int type;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setType(int type) {
        this.type = type;
    }
}
