/*
 * Gson request body for third-party (SNS) login by access token, with optional binding of a mobile
 * number checked by SMS code, plus a ticket and two integer operation codes. Only bindMobile
 * carries the @Encrypt marker.
 */
package app.login.model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class LoginSnsBodyV2 {

    @SerializedName("accessToken")
    private String accessToken = null;//第三方access_token

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("bindMobile")
    @Encrypt
    private String bindMobile = null;//绑定手机号

    @SerializedName("verifyCode")
    private String verifyCode = null;//手机验证码

    /**
     * Boxed Integers, so an unset operation stays null, which a default Gson instance omits from
     * the JSON rather than sending 0.
     */
    @SerializedName("snsLoginOperation")
    private Integer snsLoginOperation;//第三方登录协议

    @SerializedName("snsBindOperation")
    private Integer snsBindOperation;//第三方绑定协议

    /**
     * Every setter except setTicket returns this, so a body can be built in one chain, e.g. new
     * LoginSnsBodyV2().setAccessToken(t).setBindMobile(m).setVerifyCode(c), with the ticket set in
     * a separate statement.
     */
    public LoginSnsBodyV2 setSnsBindOperation(Integer snsBindOperation) {
        this.snsBindOperation = snsBindOperation;
        return this;
    }

    public LoginSnsBodyV2 setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
        return this;
    }

    public LoginSnsBodyV2 setSnsLoginOperation(Integer snsLoginOperation) {
        this.snsLoginOperation = snsLoginOperation;
        return this;
    }

    public LoginSnsBodyV2 setAccessToken(String accessToken) {
        this.accessToken = accessToken;
        return this;
    }

    public LoginSnsBodyV2 setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
        return this;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    /**
     * Prints all six fields in declaration order, and any field not set shows as null.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("LoginSnsBodyV2{");
        sb.append("accessToken='").append(accessToken).append('\'');
        sb.append(", ticket='").append(ticket).append('\'');
        sb.append(", bindMobile='").append(bindMobile).append('\'');
        sb.append(", verifyCode='").append(verifyCode).append('\'');
        sb.append(", snsLoginOperation=").append(snsLoginOperation);
        sb.append(", snsBindOperation=").append(snsBindOperation);
        sb.append('}');
        return sb.toString();
    }
}
