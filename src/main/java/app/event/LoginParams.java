/*
 * Mutable holder of login fields passed through EventCenter.notifyLoginInfo. Only appId is set at
 * construction, and every other field stays null until its setter or direct public access assigns
 * it. Getters exist only for token and phone, so other values are read straight from the public
 * fields.
 */
package app.event;

public class LoginParams {
    public String sessionId;
    public String token;
    public String openId;
    public String avatarUrl;
    public String nickname;
    public String phone;
    public String smsCode;
    public String email;
    public String password;
    public String appId;

    public LoginParams(String appId) {
        this.appId = appId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPhone() {
        return phone;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
