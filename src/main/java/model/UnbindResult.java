/*
 * API response for an unbind call that exposes the unBindType string and the unBindSelf flag.
 */
package model;

import app.base.ApiResponse;

import com.google.gson.annotations.SerializedName;

public class UnbindResult extends ApiResponse {

    @SerializedName("unBindType")
    private String unBindType;

    @SerializedName("unBindSelf")
    private boolean unBindSelf;

    public String getUnBindType() {
        return unBindType;
    }

    public boolean isUnBindSelf() {
        return unBindSelf;
    }

    /**
     * Returns this for chaining; unBindSelf has no setter and is filled only from JSON.
     */
    public UnbindResult setUnBindType(String unBindType) {
        this.unBindType = unBindType;
        return this;
    }
}
