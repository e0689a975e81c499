package com.u51.android.jsbridgeweb.util;

/** Debug lines of the injected-script loading. */
public class HybridLog {

    public static void log(String tag, String msg) {
        HybridConfig.debug(tag, msg);
    }
}
