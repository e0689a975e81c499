/*
 * Turns connectivity-change broadcasts into an app-wide event. On each matching broadcast it asks
 * NetworkUtils for the current network type, maps it to a short string and posts it as a
 * NetworkStatusPayload under GlobalEventNames.networkStatusChangedEvent.
 */
package com.u51.android.weexlib.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.gson.annotations.SerializedName;
import com.blankj.utilcode.util.NetworkUtils;

import app.jsbridge2.EventListenerRegistry;
import events.GlobalEventNames;

public class NetworkStatusChangedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // Any broadcast that is not a connectivity change is dropped, so registering this receiver
        // for other actions has no effect.
        if (intent == null || !intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            return;
        }
        // The type is queried at the moment the broadcast arrives rather than read from the
        // intent's extras.
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        String networkTypeStr;
        switch (networkType) {
            case NETWORK_WIFI:
                networkTypeStr = "wifi";
                break;
            case NETWORK_2G:
                networkTypeStr = "2g";
                break;
            case NETWORK_3G:
                networkTypeStr = "3g";
                break;
            case NETWORK_4G:
                networkTypeStr = "4g";
                break;
            case NETWORK_NO:
                networkTypeStr = "none";
                break;
            // Any other type NetworkUtils returns is reported as "unknown".
            default:
                networkTypeStr = "unknown";
                break;
        }
        NetworkStatusPayload payload = new NetworkStatusPayload();
        payload.networkType = networkTypeStr;
        EventListenerRegistry.getInstance().postEventWithData(GlobalEventNames.networkStatusChangedEvent, payload);
    }

    /**
     * Gson's SerializedName fixes the JSON key as "networkType", so renaming the field does not
     * change what listeners receive.
     */
    public class NetworkStatusPayload {
        @SerializedName("networkType")
        private String networkType;

    }
}
