/*
 * Listens for Wi-Fi network state broadcasts and passes a usable WifiInfo to onWifiInfoChanged at
 * most once every 30 seconds. The static helper getConnectedWifiInfo does the filtering, and
 * lastNotifyTime holds the throttle state for this receiver instance. onWifiInfoChanged only logs
 * here and is the hook to override.
 */
package com.u51.android.wifiinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import app.device.WifiDetails;

import logging.Logger;

public class U51WifiInfoReceiver extends BroadcastReceiver {

    private static final String TAG = "U51WifiInfoHelper";

    /**
     * Wall-clock time of the last accepted change. Because it starts at zero, the first qualifying
     * broadcast always gets through.
     */
    public long lastNotifyTime;

    public void onReceive(Context context, Intent intent) {
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
            Logger.debug(TAG, "NETWORK_ACTION");

            WifiInfo changeWifiInfo = getConnectedWifiInfo(intent);
            // 减少回调频率，30秒内只能回调一次
            if (changeWifiInfo != null && (System.currentTimeMillis() - lastNotifyTime) > 30000) {
                // For example, a broadcast 10,000 ms after the last accepted one is dropped. One
                // at 30,001 ms passes and starts a new window.
                lastNotifyTime = System.currentTimeMillis();
                onWifiInfoChanged(changeWifiInfo);
            }
        }
    }

    /**
     * Returns null unless all of these hold: the network info says connected, the BSSID extra is
     * non-empty, and the WifiInfo extra is present with a non-empty value from
     * WifiDetails.getBssid.
     */
    public static WifiInfo getConnectedWifiInfo(Intent intent) {
        NetworkInfo netInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        WifiInfo changeWifiInfo = null;
        if (netInfo != null && netInfo.isConnected()) {
            String bssid = intent.getStringExtra(WifiManager.EXTRA_BSSID);
            if (!TextUtils.isEmpty(bssid)) {
                WifiInfo wifiInfo = (WifiInfo) intent.getParcelableExtra(WifiManager.EXTRA_WIFI_INFO);

                if (wifiInfo != null && !TextUtils.isEmpty(WifiDetails.getBssid(wifiInfo))) {
                    changeWifiInfo = wifiInfo;
                }
            }
        }
        return changeWifiInfo;
    }

    public void onWifiInfoChanged(WifiInfo info) {
        Logger.debug(TAG, "NETWORK_ACTION with wifiInfo");
    }
}
