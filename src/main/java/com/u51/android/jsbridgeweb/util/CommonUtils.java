package com.u51.android.jsbridgeweb.util;

/** Text helpers of the device information the pages get. */
public class CommonUtils {

    /** The text, or "" for null. */
    public static String c(String text) {
        return text == null ? "" : text;
    }
}
