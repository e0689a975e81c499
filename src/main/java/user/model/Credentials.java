package user.model;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

/**
 * Body of /username/bind: a u51 account and its password, both encrypted.
 */
public class Credentials {
    @SerializedName("username")
    @Encrypt
    private String username;

    @SerializedName("password")
    @Encrypt
    private String password;

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
