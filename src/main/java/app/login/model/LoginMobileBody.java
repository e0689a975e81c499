/*
 * Gson request body for SMS-code login by mobile number: the mobile (marked @Encrypt), the verify
 * code and a ticket, each set through a void setter.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class LoginMobileBody {

    @SerializedName("mobile")//手机号
    @Encrypt
    private String mobile = null;

    @SerializedName("verifyCode")
    private String verifyCode = null;//验证码

    @SerializedName("ticket")
    private String ticket = null;

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }
}
