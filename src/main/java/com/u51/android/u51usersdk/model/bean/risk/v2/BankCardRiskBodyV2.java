/*
 * Request body pairing a bank card number with a ticket under the JSON keys bankCard and ticket;
 * both fields start null.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;
import com.u51.android.security.annotation.Encrypt;

public class BankCardRiskBodyV2 {

    @SerializedName("bankCard")
    @Encrypt
    private String bankCard = null;

    @SerializedName("ticket")
    private String ticket = null;

    /**
     * Void setters, so calls cannot be chained.
     */
    public void setBankCard(String bankCard) {
        this.bankCard = bankCard;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "RiskBankCardBodyV2{" +
                "bankCard='" + bankCard + '\'' +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
