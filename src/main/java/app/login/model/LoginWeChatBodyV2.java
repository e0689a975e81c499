/*
 * Gson request body for WeChat login, sent with a code, a ticket, an optional bound mobile (marked
 * @Encrypt) with its SMS verify code, and two integer operation codes.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class LoginWeChatBodyV2 {
    @SerializedName("code")
    private String code = null;

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("bindMobile")
    @Encrypt
    private String bindMobile = null;//绑定手机号

    @SerializedName("verifyCode")
    private String verifyCode = null;//手机验证码

    /**
     * Boxed, so an unset operation stays null and a default Gson instance leaves it out rather
     * than sending 0.
     */
    @SerializedName("snsLoginOperation")
    private Integer snsLoginOperation;//第三方登录协议

    @SerializedName("snsBindOperation")
    private Integer snsBindOperation;//第三方绑定协议

    /**
     * The two operation setters, setVerifyCode and setBindMobile return this for chaining, while
     * setCode and setTicket return void and need their own statements.
     */
    public LoginWeChatBodyV2 setSnsBindOperation(Integer snsBindOperation) {
        this.snsBindOperation = snsBindOperation;
        return this;
    }

    public LoginWeChatBodyV2 setSnsLoginOperation(Integer snsLoginOperation) {
        this.snsLoginOperation = snsLoginOperation;
        return this;
    }

    public LoginWeChatBodyV2 setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public LoginWeChatBodyV2 setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
        return this;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Prints all six fields in declaration order, with null for any field not set.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginWeChatBodyV2{");
        sb.append("code='").append(code).append('\'');
        sb.append(", ticket='").append(ticket).append('\'');
        sb.append(", bindMobile='").append(bindMobile).append('\'');
        sb.append(", verifyCode='").append(verifyCode).append('\'');
        sb.append(", snsLoginOperation=").append(snsLoginOperation);
        sb.append(", snsBindOperation=").append(snsBindOperation);
        sb.append('}');
        return sb.toString();
    }
}
