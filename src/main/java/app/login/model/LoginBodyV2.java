/*
 * Login request payload whose fields Gson serializes under the given JSON names; the three
 * credential fields carry @Encrypt while ticket, verifyCode and encryptVersion do not. Two setters
 * return this so calls can chain, the rest return void, and toString prints the record with the
 * credential values hidden.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class LoginBodyV2 {

    @SerializedName("bindMobile")//绑定手机号
    @Encrypt
    private String bindMobile = null;

    @SerializedName("password")//登录密码
    @Encrypt
    private String password = null;

    @SerializedName("username")//用户名
    @Encrypt
    private String username = null;

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("verifyCode")
    private String verifyCode = null;

    /**
     * Boxed Integer, so it stays null rather than zero until setEncryptVersion is called.
     */
    @SerializedName("encryptVersion")
    private Integer encryptVersion;

    public LoginBodyV2 setEncryptVersion(Integer encryptVersion) {
        this.encryptVersion = encryptVersion;
        return this;
    }

    public LoginBodyV2 setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginBodyV2{");
        // Only presence is shown here and in the next two lines: a set value prints as ***, an
        // unset one as null.
        sb.append("bindMobile='").append(bindMobile == null ? null : "***").append('\'');
        sb.append(", password='").append(password == null ? null : "***").append('\'');
        sb.append(", username='").append(username == null ? null : "***").append('\'');
        // Ticket, verifyCode and encryptVersion are printed as stored.
        sb.append(", ticket='").append(ticket).append('\'');
        sb.append(", verifyCode='").append(verifyCode).append('\'');
        sb.append(", encryptVersion=").append(encryptVersion);
        sb.append('}');
        return sb.toString();
    }
}
