/*
 * Request body pairing a password with a ticket for Gson serialization, with the password field
 * marked for encryption.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class RiskPwdBodyV2 {


    @SerializedName("password")
    @Encrypt
    private String password = null;

    @SerializedName("ticket")
    private String ticket = null;

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        // The password is masked as *** when set, or shown as null when unset, while the ticket is
        // printed as is.
        return "RiskPwdBodyV2{" +
                "password='" + (password == null ? null : "***") + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
