package com.u51.android.jsbridgeweb.util;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;

/**
 * The kind of network the phone is on (over Blankj's NetworkUtils).
 */
public class NetTypeUtil {

    public enum NetworkType {
        NETWORK_NONE, NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_MOBILE
    }

    /** The network's name: "WIFI", "2G", "3G", "4G", "MOBILE" or "NONE". */
    public static String a(Context context) {
        return d(context).name().substring("NETWORK_".length());
    }

    public static NetworkType d(Context context) {
        switch (NetworkUtils.getNetworkType()) {
            case NETWORK_WIFI:
            case NETWORK_ETHERNET:
                return NetworkType.NETWORK_WIFI;
            case NETWORK_2G:
                return NetworkType.NETWORK_2G;
            case NETWORK_3G:
                return NetworkType.NETWORK_3G;
            case NETWORK_4G:
                return NetworkType.NETWORK_4G;
            case NETWORK_NO:
                return NetworkType.NETWORK_NONE;
            default:
                return NetworkType.NETWORK_MOBILE;
        }
    }
}
