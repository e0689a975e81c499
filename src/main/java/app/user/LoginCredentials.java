/*
 * Gson model of login credentials: an account, a password and a flag telling whether that password
 * is encrypted. getMaskedPassword hides an encrypted password behind a placeholder.
 */
package app.user;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class LoginCredentials {
    @SerializedName("account") private String account;
    @SerializedName("pwd") private String password;// pwd有可能是被RSA加密的
    @SerializedName("pwdEncrypt") private boolean passwordEncrypted;

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Returns the placeholder _RSAMaskPassword only when the password is non-empty and flagged
     * encrypted. Otherwise the password is returned as stored, including null or empty.
     */
    public String getMaskedPassword() {
        boolean masked = !TextUtils.isEmpty(password) && passwordEncrypted;
        return masked ? "_RSAMaskPassword" : password;
    }

    public boolean isPasswordEncrypted() {
        return passwordEncrypted;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns this so the call can be chained, unlike the other setters.
     */
    public LoginCredentials setPasswordEncrypted(boolean passwordEncrypted) {
        this.passwordEncrypted = passwordEncrypted;
        return this;
    }
}
