/*
 * Serializable request body holding an account type code, a third-party code and a ticket, each
 * written under the JSON key named in its @SerializedName.
 */
package com.u51.android.u51usersdk.model.bean.bind.v2;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SnsTokenVerifyRequestBody implements Serializable {

    @SerializedName("accountType")
    private int accountType;

    @SerializedName("thirdCode")
    private String thirdCode;

    @SerializedName("ticket")
    private String ticket;

    /**
     * Nothing is validated here: accountType takes any int, not only SnsAccountType codes, and the
     * two strings may be null.
     */
    public SnsTokenVerifyRequestBody(int accountType, String thirdCode, String ticket) {
        this.accountType = accountType;
        this.thirdCode = thirdCode;
        this.ticket = ticket;
    }

    public int getAccountType() {
        return accountType;
    }

    public String getThirdCode() {
        return thirdCode;
    }

    public String getTicket() {
        return ticket;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }
}
