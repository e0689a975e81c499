/*
 * Collects a one-shot snapshot of app, location, network, telephony, Wi‑Fi, screen and OS data
 * into an AntifraudInfo holder. App, channel and location values come from CommonParams, hardware
 * identifiers from PhoneInfoUtil, a network class from NetTypeUtil, screen size from display
 * metrics, and OS release and model from Build. buildAntifraudInfo fills the holder field by field
 * inside one try block. If any step throws, filling stops, the error is logged, and the partly
 * filled object is still returned. Fields that were never reached keep their "" or 0 defaults
 * rather than being null.
 */
package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;

import app.userinfo.CommonParams;

public class AntifraudUtil {

    //构建antifraudInfo
    public static AntifraudInfo buildAntifraudInfo(Context context) {
        // Never returns null. Callers must accept empty fields, because a failure midway leaves
        // every later field at its default. The context is used for the telephony, network and
        // display lookups.
        AntifraudInfo antifraudInfo = new AntifraudInfo();
        try {
            // App identity and channel values are copied as returned, with no empty check.
            // CommParamsUtil.appendCommonParams, by contrast, skips empty values.
            antifraudInfo.setAppId(CommonParams.getAppId());
            antifraudInfo.setBigAppId(CommonParams.getBigAppId());
            antifraudInfo.setPlatform(CommonParams.getPlat());
            antifraudInfo.setChannel(CommonParams.getChannel());
            antifraudInfo.setOriginalChannel(CommonParams.getOriginalChannel());
            antifraudInfo.setDeviceKey(CommonParams.getDeviceKey());
            antifraudInfo.setSdkVersion(CommonParams.getUserAgent2());
            antifraudInfo.setAppVersion(CommonParams.getVersion());
            // Coordinates are converted with String.valueOf, so these fields hold the text form of
            // whatever CommonParams returns rather than staying "".
            antifraudInfo.setLongitude(String.valueOf(CommonParams.getLongitude()));
            antifraudInfo.setLatitude(String.valueOf(CommonParams.getLatitude()));
            antifraudInfo.setProvince(CommonParams.getProvince());
            antifraudInfo.setCity(CommonParams.getCity());
            String networkName = NetTypeUtil.a(context);
            // The IMSI lookup runs before the network type is worked out. If it throws,
            // networkType, IMEI, SIM serial, MAC, screen size and all later fields keep their
            // defaults.
            antifraudInfo.setImsi(PhoneInfoUtil.getImsi(context));
            antifraudInfo.setNetworkName(networkName);
            // networkType encodes the connection class: 2 for Wi‑Fi, 1 for 2G, 3G, 4G or generic
            // mobile, and 0 for no network or any other NetworkType value. For example, a device
            // on 4G ends with 1, and one reporting NETWORK_NONE skips both branches and keeps 0.
            int networkType = 0;
            // NetTypeUtil.d(context) is evaluated anew in each comparison instead of being stored
            // once, so a Wi‑Fi device calls it twice and a 4G device up to five times.
            if (NetTypeUtil.d(context) != NetTypeUtil.NetworkType.NETWORK_NONE) {
                if (NetTypeUtil.d(context) == NetTypeUtil.NetworkType.NETWORK_WIFI) {
                    networkType = 2;
                } else if (NetTypeUtil.d(context) == NetTypeUtil.NetworkType.NETWORK_2G || NetTypeUtil.d(context) == NetTypeUtil.NetworkType.NETWORK_3G || NetTypeUtil.d(context) == NetTypeUtil.NetworkType.NETWORK_4G || NetTypeUtil.d(context) == NetTypeUtil.NetworkType.NETWORK_MOBILE) {
                    networkType = 1;
                }
            }
            antifraudInfo.setNetworkType(networkType);
            antifraudInfo.setImei(PhoneInfoUtil.getImei(context));
            antifraudInfo.setSimSerial(PhoneInfoUtil.getSimSerial(context));
            antifraudInfo.setMacAddress(PhoneInfoUtil.getMacAddress(context));
            // SSID, BSSID and dgf are read from CommonParams and passed through CommonUtils.c
            // before being stored. PhoneInfoUtil gives the IMSI, IMEI, SIM serial and MAC the same
            // treatment.
            antifraudInfo.setSsid(CommonUtils.c(CommonParams.getSsid()));
            antifraudInfo.setBssid(CommonUtils.c(CommonParams.getBssid()));
            // Width and height are the current display metrics in pixels, so they follow the
            // orientation at call time.
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            antifraudInfo.setScreenWidth(dm.widthPixels);
            antifraudInfo.setScreenHeight(dm.heightPixels);
            //系统版本号
            String release = android.os.Build.VERSION.RELEASE;
            antifraudInfo.setSystemVersion(release);
            //设备型号
            String model = android.os.Build.MODEL;
            antifraudInfo.setModel(model);
            // getUptime yields text derived from the wall-clock boot time, not a duration;
            // PhoneInfoUtil shows the arithmetic.
            antifraudInfo.setUptime(PhoneInfoUtil.getUptime());
            antifraudInfo.setDgf(CommonUtils.c(CommonParams.getDgf()));
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("HybridAntifraudUtil", stackTrace);
        }

        return antifraudInfo;
    }

    /**
     * Plain holder whose public fields can be read directly or through getters. Every String field
     * starts as "", and screenWidth, screenHeight and networkType start at 0, so a fresh instance
     * holds no null strings until a setter is given null.
     */
    public static class AntifraudInfo {

        public String appId = "";//应用ID
        public String bigAppId = "";//大应用ID
        public String platform = "";//平台号
        public int screenWidth;//屏幕宽
        public int screenHeight;//屏幕高
        public String channel = "";//渠道ID
        public String originalChannel = "";//来源渠道ID
        public String deviceKey = "";//设备标识Key
        public String sdkVersion = "";//SDK包的版本
        public String appVersion = "";//app的版本号
        public String longitude = "";
        public String latitude = "";
        public String province = "";
        public String city = "";
        public String imsi = "";
        public String networkName = "";
        /**
         * Connection class as computed in buildAntifraudInfo: 0 for none or unknown, 1 for mobile,
         * 2 for Wi‑Fi.
         */
        public int networkType;
        public String imei = "";
        public String simSerial = "";
        public String macAddress = "";
        public String ssid = "";
        public String bssid = "";
        public String systemVersion = "";
        public String model = "";//手机型号
        /**
         * Despite its name, this is filled from PhoneInfoUtil.getUptime, whose value is derived
         * from the wall-clock time of the last boot.
         */
        public String uptime = "";
        public String dgf = "";

        /**
         * Each setter stores its argument as given, including null, and overwrites the "" or 0
         * default. No setter validates or trims its input.
         */
        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setBigAppId(String bigAppId) {
            this.bigAppId = bigAppId;
        }

        public void setUptime(String uptime) {
            this.uptime = uptime;
        }

        public void setImsi(String imsi) {
            this.imsi = imsi;
        }

        public void setNetworkName(String networkName) {
            this.networkName = networkName;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setDeviceKey(String deviceKey) {
            this.deviceKey = deviceKey;
        }

        public void setDgf(String dgf) {
            this.dgf = dgf;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setSimSerial(String simSerial) {
            this.simSerial = simSerial;
        }


        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public void setMacAddress(String macAddress) {
            this.macAddress = macAddress;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setNetworkType(int networkType) {
            this.networkType = networkType;
        }

        public void setOriginalChannel(String originalChannel) {
            this.originalChannel = originalChannel;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setScreenHeight(int screenHeight) {
            this.screenHeight = screenHeight;
        }

        public void setScreenWidth(int screenWidth) {
            this.screenWidth = screenWidth;
        }

        public void setSystemVersion(String systemVersion) {
            this.systemVersion = systemVersion;
        }

        public void setSdkVersion(String sdkVersion) {
            this.sdkVersion = sdkVersion;
        }

        public void setAppVersion(String appVersion) {
            this.appVersion = appVersion;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }


        /**
         * Getters return the stored field directly. Because the fields are also public, a direct
         * read and a getter call give the same value.
         */
        public String getAppId() {
            return appId;
        }

        public String getBigAppId() {
            return bigAppId;
        }

        public String getUptime() {
            return uptime;
        }

        public String getImsi() {
            return imsi;
        }

        public String getNetworkName() {
            return networkName;
        }

        public String getChannel() {
            return channel;
        }

        public String getCity() {
            return city;
        }

        public String getDeviceKey() {
            return deviceKey;
        }

        public String getDgf() {
            return dgf;
        }

        public String getImei() {
            return imei;
        }

        public String getSimSerial() {
            return simSerial;
        }


        public String getLatitude() {
            return latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public String getMacAddress() {
            return macAddress;
        }

        public String getModel() {
            return model;
        }

        public int getNetworkType() {
            return networkType;
        }

        public String getOriginalChannel() {
            return originalChannel;
        }

        public String getPlatform() {
            return platform;
        }

        public String getProvince() {
            return province;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public String getSystemVersion() {
            return systemVersion;
        }

        public String getSdkVersion() {
            return sdkVersion;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getBssid() {
            return bssid;
        }

        public String getSsid() {
            return ssid;
        }
    }

}
