/*
 * Holds the common parameters in static fields and serves them through getters, the AppParams,
 * AppIdentity and DeviceMetrics adapters and the anti-fraud JSON. init must run first: until then
 * metadata lookups give their fallbacks, getAppName, getVersion and getDeviceKey give empty
 * strings, and getNetworkType gives "1". The setters turn null into empty strings, and every
 * adapter reads the current values when asked rather than copying them.
 */
package app.userinfo;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;

import org.json.JSONObject;

import java.util.UUID;

import app.device2.AppIdentity;
import app.device2.AppParams;
import app.device2.DeviceMetrics;
import app.device2.ExtraParams;

/**
 * The app's common parameters, in one static place: the app's ids and channel (the manifest's
 * application meta-data app_id, big_app_id, channel, original_channel, login_type), its name and
 * version, the device (Build, network, Wi-Fi, a device key kept in preferences), the signed-in
 * user (setUser) and the device fingerprint (setDgf). init(Application) runs at the start.
 */
public class CommonParams {

    /** ChannelUtil's channel when the package names none. */
    private static final String DEFAULT_CHANNEL = "官网_原";

    private static Application application;
    /**
     * Starts as an empty Bundle, so meta() works before init and when the app declares no
     * meta-data.
     */
    private static Bundle metaData = new Bundle();
    private static String userName = "";
    private static String userId = "";
    private static String dgf = "";
    private static String province = "";
    private static String city = "";
    private static double latitude;
    private static double longitude;

    public static void init(Application app) {
        application = app;
        try {
            // GET_META_DATA is needed for info.metaData to be filled; a null metaData keeps the
            // empty Bundle.
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null) {
                metaData = info.metaData;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
    }

    /** The signed-in user: name (uid) and id (token); empty strings when signed out. */
    public static void setUser(String name, String id) {
        // Null becomes an empty string, so getUserName and getUserId never return null.
        userName = name == null ? "" : name;
        userId = id == null ? "" : id;
    }

    public static void setDgf(String value) {
        // Same null handling; the value is what buildParamsJson sends under dgf.
        dgf = value == null ? "" : value;
    }

    public static Application getApplication() {
        return application;
    }

    private static String meta(String key, String fallback) {
        // Bundle.get returns the raw value, so a numeric manifest value such as 123 arrives as an
        // Integer and becomes "123"; only a missing key uses the fallback.
        Object value = metaData.get(key);
        return value == null ? fallback : String.valueOf(value);
    }

    public static String getAppId() {
        return meta("app_id", "");
    }

    public static String getBigAppId() {
        return meta("big_app_id", "");
    }

    public static String getChannel() {
        return meta("channel", DEFAULT_CHANNEL);
    }

    public static String getOriginalChannel() {
        // Falls back to the resolved channel: with channel c1 and no original_channel, both give
        // c1; with neither key, both give DEFAULT_CHANNEL.
        return meta("original_channel", getChannel());
    }

    public static String getAppName() {
        // Reads the label from the manifest on each call; before init it gives an empty string.
        return application == null ? "" : String.valueOf(application.getApplicationInfo().loadLabel(application.getPackageManager()));
    }

    public static String getVersion() {
        try {
            // Any failure, including the null application before init, is caught and gives an
            // empty version.
            return application.getPackageManager().getPackageInfo(application.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Like ParamsUtils.buildUserAgent: "name/version(BRAND_MODEL; Android release)". */
    public static String getUserAgent2() {
        // Built on each call: with app name A, version 1.2, brand b, model m and release 13 it
        // gives "A/1.2(b_m; Android 13)".
        return getAppName() + "/" + getVersion() + "(" + Build.BRAND + "_" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")";
    }

    public static String getUserName() {
        return userName;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getDgf() {
        return dgf;
    }

    /** A random id made once and kept in the app's preferences. */
    public static synchronized String getDeviceKey() {
        // Without an application there are no preferences, so no key is made or stored.
        if (application == null) {
            return "";
        }
        // The method is synchronized so that two concurrent first calls cannot each create and
        // store a different key.
        SharedPreferences prefs = application.getSharedPreferences("common_params", Context.MODE_PRIVATE);
        String key = prefs.getString("device_key", "");
        // The first call makes a UUID and stores it; apply writes to disk in the background, but
        // later reads in this process see the key at once. Clearing the app's data gives a new
        // key.
        if (key.isEmpty()) {
            key = UUID.randomUUID().toString();
            prefs.edit().putString("device_key", key).apply();
        }
        return key;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /** Android's platform code (as in DeviceInfoBase). */
    public static String getPlat() {
        return "2";
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** As ParamsUtils.getNetworkType: "2" on Wi-Fi, "1" otherwise. */
    public static String getNetworkType() {
        // Each call asks the system again; no manager, no active network, a disconnected network
        // or any type other than Wi-Fi gives "1".
        ConnectivityManager manager = application == null ? null : (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo active = manager == null ? null : manager.getActiveNetworkInfo();
        return active != null && active.isConnected() && active.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
    }

    private static WifiInfo wifi() {
        // Taken from the application context; null before init, which makes both Wi-Fi getters
        // return empty strings.
        WifiManager manager = application == null ? null : (WifiManager) application.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return manager == null ? null : manager.getConnectionInfo();
    }

    public static String getSsid() {
        WifiInfo info = wifi();
        // The platform reports a named SSID inside double quotes, which are stripped here:
        // "\"home\"" becomes home.
        return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
    }

    public static String getBssid() {
        WifiInfo info = wifi();
        return info == null || info.getBSSID() == null ? "" : info.getBSSID();
    }

    public static String getProvince() {
        return province;
    }

    public static String getCity() {
        return city;
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static AppParams getCommonParams() {
        // Each method calls back into this class when asked, so one returned object keeps
        // reflecting later changes such as a network switch. getSquence gives the app name,
        // getClientId and getAppVersionCode give the version name, getDeviceId gives the device
        // key, and getDeviceModel joins brand and model with a dash.
        return new AppParams() {
            public String getBigAppId() { return CommonParams.getBigAppId(); }
            public String getAppId() { return CommonParams.getAppId(); }
            public String getPlat() { return CommonParams.getPlat(); }
            public String getSquence() { return getAppName(); }
            public String getNetworkType() { return CommonParams.getNetworkType(); }
            public String getVersion() { return CommonParams.getVersion(); }
            public String getChannel() { return CommonParams.getChannel(); }
            public String getDeviceKey() { return CommonParams.getDeviceKey(); }
            public String getModel() { return CommonParams.getModel(); }
            public String getSystemVersion() { return CommonParams.getSystemVersion(); }
            public String getOriginalChannel() { return CommonParams.getOriginalChannel(); }
            public String getClientId() { return CommonParams.getVersion(); }
            public String getLoginType() { return meta("login_type", ""); }
            public String getDeviceId() { return CommonParams.getDeviceKey(); }
            public String getDeviceModel() { return Build.BRAND + "-" + Build.MODEL; }
            public String getAppVersionCode() { return CommonParams.getVersion(); }
            public String getPlatformType() { return CommonParams.getPlat(); }
            public String getChannelId() { return CommonParams.getChannel(); }
            public String getOsVersion() { return CommonParams.getSystemVersion(); }
            public String getSsid() { return CommonParams.getSsid(); }
            public String getBssid() { return CommonParams.getBssid(); }
        };
    }

    /** The signed-in user: app id and user (getAppSecret, sent as "userId"). */
    public static AppIdentity getUserInfo() {
        // Calls through at use time, so the same object follows later setUser calls.
        return new AppIdentity() {
            public String getAppId() { return CommonParams.getAppId(); }
            public String getAppSecret() { return getUserName(); }
        };
    }

    public static DeviceMetrics getLocationParams() {
        // Reads the location fields at call time, not when the object is created.
        return new DeviceMetrics() {
            public String getProvince() { return province; }
            public String getCity() { return city; }
            public double getLatitude() { return latitude; }
            public double getLongitude() { return longitude; }
        };
    }

    public static ExtraParams getExtraParams() {
        return new ExtraParams() {
        };
    }

    /** The anti-fraud JSON: the app's and the device's parameters. */
    public static String buildParamsJson(Context context) {
        JSONObject json = new JSONObject();
        try {
            // Keys are added in one chain; if anything throws, the keys put before it remain and
            // the JSON is still returned.
            json.put("app_id", getAppId()).put("big_app_id", getBigAppId()).put("channel", getChannel())
                    .put("version", getVersion()).put("device_key", getDeviceKey()).put("dgf", getDgf())
                    .put("plat", getPlat()).put("brand", Build.BRAND).put("model", getModel())
                    .put("system_version", getSystemVersion()).put("network_type", getNetworkType())
                    .put("ssid", getSsid()).put("bssid", getBssid());
        } catch (Exception ignored) {
        }
        return json.toString();
    }
}
