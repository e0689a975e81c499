/*
 * Reads telephony, Wi-Fi and display details and wraps vibration, each method fetching its own
 * system service from the given Context. Identifier strings pass through CommonUtils.c before
 * return. The two READ_PHONE_STATE reads return the empty string when that permission is missing.
 */
package com.u51.android.jsbridgeweb.util;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.u51.android.permission.U51AndPermission;

import app.device.TelephonyInfo;
import app.device.WifiDetails;
import app.device.WifiScans;

public class PhoneInfoUtil {
    public static String getImsi(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The value read is the network operator name.
        String carrier = TelephonyInfo.getNetworkOperatorName(telephonyManager);
        carrier = CommonUtils.c(carrier);
        return carrier;
    }

    public static String getUptime() {
        // Wall-clock time minus time since boot gives the boot moment in epoch milliseconds:
        // 1,000,000,000 ms now with 60,000 ms elapsed gives 999,940,000.
        long uptimeTick = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        String uptime = GetDeviceInfoPlugin.a(uptimeTick);
        return uptime;
    }

    public static String getImei(Context context) {
        String imei = "";
        // 没有权限时，不读取手机状态
        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            imei = TelephonyInfo.getDeviceId(telephonyManager);
            // Only a permitted read goes through CommonUtils.c; the denied path returns the raw
            // empty string.
            imei = CommonUtils.c(imei);
        }
        return imei;
    }

    public static String getSimSerial(Context context) {
        String simSerial = "";
        // 没有权限时，不读取手机状态
        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(context.TELEPHONY_SERVICE);
            // The value read here is the subscriber ID, behind the same permission gate as
            // getImei.
            simSerial = TelephonyInfo.getSubscriberId(telephonyManager);
            simSerial = CommonUtils.c(simSerial);
        }
        return simSerial;
    }

    public static String getMacAddress(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = WifiScans.getConnectionInfo(wifiManager);
        String macAddress = "";
        // Without connection info the empty string is returned, skipping CommonUtils.c.
        if (wifiInfo != null) {
            macAddress = WifiDetails.getMacAddress(wifiInfo);
            macAddress = CommonUtils.c(macAddress);
        }
        return macAddress;
    }

    public static int getScreenHeight(Context context) {
        // Pixel sizes come from the resources' current display metrics.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static void vibrate2(Activity activity, long milliseconds) {
        Vibrator vib = (Vibrator) activity.getSystemService(Service.VIBRATOR_SERVICE);
        // Vibrator.vibrate(long) runs one pulse of the given length and needs the VIBRATE
        // permission.
        vib.vibrate(milliseconds);
    }
}
