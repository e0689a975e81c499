/*
 * Declares read-only accessors for the common request parameters of the app and the device it runs
 * on. Every accessor returns a String, including values such as the version code and network type,
 * and implementations supply the values.
 */
package app.device2;

/**
 * The common request parameters of the app and its device (see app.userinfo.CommonParams).
 */
public interface AppParams {

    String getBigAppId();

    String getAppId();

    String getPlat();

    String getSquence();

    String getNetworkType();

    String getVersion();

    String getChannel();

    String getDeviceKey();

    String getModel();

    String getSystemVersion();

    String getOriginalChannel();

    String getClientId();

    String getLoginType();

    String getDeviceId();

    String getDeviceModel();

    String getAppVersionCode();

    String getPlatformType();

    String getChannelId();

    String getOsVersion();

    String getSsid();

    String getBssid();
}
