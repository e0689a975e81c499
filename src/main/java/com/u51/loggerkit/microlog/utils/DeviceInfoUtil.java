/*
 * Static lookups of build, screen, network and app facts, each read fresh on every call from
 * Build, the system services or the package manager. Several of them return "" instead of null
 * when a value is missing.
 */
package com.u51.loggerkit.microlog.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device, app and network facts written into log records.
 */
public class DeviceInfoUtil {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * Gives the Android release from the build; the context is not read.
     */
    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * Gives pixels from the app's resource display metrics.
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static boolean isWifiEnabled(Context context) {
        // Uses the application context to get the wifi service, and gives false when that service
        // is absent. It reports whether wifi is switched on, not whether it is connected.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Gives an empty string when there is no telephony service, e.g. on a device without a
        // radio.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * Radio technology of the active mobile connection (e.g. "LTE"); "" on wifi or offline.
     */
    public static String getCarrierRat(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return info.getSubtypeName();
        }
        return "";
    }

    public static NetworkState getNetworkState(Context context) {
        // No active network, or one that is not connected, gives "none". Any connected type other
        // than wifi, ethernet included, is reported as "mobile".
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return new NetworkState("none");
        }
        return new NetworkState(info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile");
    }

    public static String getDeviceId(Context context) {
        // Reads ANDROID_ID from secure settings and gives "" when it is unset.
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getAppVersionName(Context context) {
        try {
            // Looks up this app's own package; the catch gives "" if the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The channel the APK was built for, from its manifest meta-data UMENG_CHANNEL; "" without.
     */
    public static String getChannelFromApk(Context context) {
        try {
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null && ai.metaData.get("UMENG_CHANNEL") != null) {
                // String.valueOf also covers a channel stored as a number in the meta-data.
                return String.valueOf(ai.metaData.get("UMENG_CHANNEL"));
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return "";
    }

    /**
     * First IPv4 address of an interface that is up and not loopback; "" without one.
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // Any failure while listing, including a null interface list, ends in the catch and
            // gives "".
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Gives null when the connectivity service is absent or no network is active.
     */
    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    /**
     * getNetworkState builds this with "none", "wifi" or "mobile".
     */
    public static class NetworkState {
        private final String networkType;

        public NetworkState(String networkType) {
            this.networkType = networkType;
        }

        public String getNetworkType() {
            return networkType;
        }
    }
}
