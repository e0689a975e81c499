/*
 * API response carrying a token, its expiry time and a change flag, which Gson fills from JSON.
 */
package model;

import app.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public class TokenResult extends ApiResponse {

    @SerializedName("token")
    private String token;

    @SerializedName("tokenExpiredTime")
    private long tokenExpiredTime;

    /**
     * Stays false when the JSON has no isChange field; setChange returns this so that calls can be
     * chained.
     */
    @SerializedName("isChange")
    private boolean isChange = false;

    public String getToken() {
        return token;
    }

    public long getTokenExpiredTime() {
        return tokenExpiredTime;
    }

    public boolean isChange() {
        return isChange;
    }

    public TokenResult setChange(boolean change) {
        isChange = change;
        return this;
    }
}
