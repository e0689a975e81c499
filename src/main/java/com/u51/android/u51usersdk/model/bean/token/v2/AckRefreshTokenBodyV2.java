package com.u51.android.u51usersdk.model.bean.token.v2;

import com.google.gson.annotations.SerializedName;

/**
 * Body of /token/refresh-ack: the token that the refresh replaced.
 */
public class AckRefreshTokenBodyV2 {
    @SerializedName("token")
    private String token;

    public AckRefreshTokenBodyV2(String token) {
        this.token = token;
    }
}
