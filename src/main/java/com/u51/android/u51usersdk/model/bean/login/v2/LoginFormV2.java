/*
 * Holds the credentials for one login attempt, filled through setters that each return this for
 * chaining. The four isLogin predicates say which kind of credential is present by testing fields
 * for non-empty text. Setting one field never clears the others, so more than one predicate can be
 * true at once.
 */
package com.u51.android.u51usersdk.model.bean.login.v2;

import android.text.TextUtils;

import java.io.Serializable;

public class LoginFormV2 implements Serializable {
    private String password;
    private String qqAccessToken;
    private String sinaAccessToken;
    private String userName;
    private String weChatCode;

    public String getPassword() {
        return this.password;
    }

    public String getQQAccessToken() {
        return this.qqAccessToken;
    }

    public String getSinaAccessToken() {
        return this.sinaAccessToken;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getWeChatCode() {
        return this.weChatCode;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty, so a token that was never set reads as
     * no QQ login.
     */
    public boolean isLoginQQ() {
        return !TextUtils.isEmpty(this.qqAccessToken);
    }

    public boolean isLoginSina() {
        return !TextUtils.isEmpty(this.sinaAccessToken);
    }

    /**
     * Both fields must be non-empty: userName "a" with password "" gives false.
     */
    public boolean isLoginU51() {
        return (!TextUtils.isEmpty(this.userName)) && (!TextUtils.isEmpty(this.password));
    }

    public boolean isLoginWeChat() {
        return !TextUtils.isEmpty(this.weChatCode);
    }

    public LoginFormV2 setPassword(String password) {
        this.password = password;
        return this;
    }

    public LoginFormV2 setQQAccessToken(String qqAccessToken) {
        this.qqAccessToken = qqAccessToken;
        return this;
    }

    public LoginFormV2 setSinaAccessToken(String sinaAccessToken) {
        this.sinaAccessToken = sinaAccessToken;
        return this;
    }

    public LoginFormV2 setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public LoginFormV2 setWeChatCode(String weChatCode) {
        this.weChatCode = weChatCode;
        return this;
    }
}
