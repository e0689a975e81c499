/*
 * Gson target for the server's error body; errors is null when the body has no errors field.
 */
package com.enniu.android.welvatra.data.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The server's error body: {"errors":[{"code":..,"message":..}]}.
 */
public class GuanJiaRestErrorsV2 {

    @SerializedName("errors")
    private List<GuanJiaRestErrorV2> errors;

    public List<GuanJiaRestErrorV2> getErrors() {
        return errors;
    }

    /**
     * Static so Gson can create it without an outer instance.
     */
    public static class GuanJiaRestErrorV2 {
        public int code;
        public String message;
    }
}
