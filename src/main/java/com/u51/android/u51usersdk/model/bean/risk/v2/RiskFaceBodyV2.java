/*
 * Request body pairing an Integer faceReco value with a ticket under keys of the same names; both
 * start null.
 */
package com.u51.android.u51usersdk.model.bean.risk.v2;

import com.google.gson.annotations.SerializedName;

public class RiskFaceBodyV2 {
    /**
     * Boxed Integer, so it stays null until setFaceReco is called rather than defaulting to 0.
     */
    @SerializedName("faceReco")
    private Integer faceReco = null;

    @SerializedName("ticket")
    private String ticket = null;

    public void setFaceReco(Integer faceReco) {
        this.faceReco = faceReco;
    }

    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    @Override
    public String toString() {
        return "RiskFaceBodyV2{" +
                "faceReco=" + faceReco +
                ", ticket='" + ticket + '\'' +
                '}';
    }
}
