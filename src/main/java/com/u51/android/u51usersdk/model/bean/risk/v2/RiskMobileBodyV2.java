/*
 * Request body pairing a ticket with a verifyCode under keys of the same names; both start null,
 * and neither field carries @Encrypt.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;

public class RiskMobileBodyV2 {

    @SerializedName("ticket")
    private String ticket = null;

    @SerializedName("verifyCode")
    private String verifyCode = null;

    /**
     * Void setters, so calls cannot be chained.
     */
    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    @Override
    public String toString() {
        return "RiskMobileBodyV2{" +
                "ticket='" + ticket + '\'' +
                ", verifyCode='" + verifyCode + '\'' +
                '}';
    }
}
