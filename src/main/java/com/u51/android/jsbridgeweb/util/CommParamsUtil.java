/*
 * Appends shared request parameters to a URL. appendCommonParams gathers app, device, network,
 * channel and location values from CommonParams into a map, and the two user methods gather the
 * current user name under three key spellings. Each method hands the URL and its map to
 * GetHybridAPIInfoPlugin.a and returns that result. Any exception is logged under a per-method tag
 * and the input URL is returned unchanged, so callers always get a string back.
 */
package com.u51.android.jsbridgeweb.util;

import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;

import app.userinfo.CommonParams;

public class CommParamsUtil {
    /**
     * 追加公参
     *
     * @param url 原始 URL
     * @return 追加参数后的 URL，出错时返回原 URL
     */
    public static String appendCommonParams(String url) {
        try {
            // Each optional key is put only when its CommonParams value is non-empty, so a missing
            // value leaves the key out entirely instead of adding an empty parameter.
            HashMap<String, String> p = new HashMap<String, String>();
            if (!TextUtils.isEmpty(CommonParams.getBigAppId())) {
                p.put("big_app_id", CommonParams.getBigAppId());
            }
            if (!TextUtils.isEmpty(CommonParams.getAppId())) {
                p.put("app_id", CommonParams.getAppId());
            }
            if (!TextUtils.isEmpty(CommonParams.getPlat())) {
                p.put("plat", CommonParams.getPlat());
            }
            if (!TextUtils.isEmpty(CommonParams.getAppName())) {
                // The app name goes under the key squence exactly as spelled here, so changing the
                // spelling changes the parameter name that is sent.
                p.put("squence", CommonParams.getAppName());
            }
            if (!TextUtils.isEmpty(CommonParams.getDeviceKey())) {
                p.put("device_key", CommonParams.getDeviceKey());
            }
            if (!TextUtils.isEmpty(CommonParams.getNetworkType())) {
                p.put("network_type", CommonParams.getNetworkType());
            }
            if (!TextUtils.isEmpty(CommonParams.getVersion())) {
                p.put("version", CommonParams.getVersion());
            }
            if (!TextUtils.isEmpty(CommonParams.getChannel())) {
                p.put("channel", CommonParams.getChannel());
            }
            if (!TextUtils.isEmpty(CommonParams.getOriginalChannel())) {
                p.put("original_channel", CommonParams.getOriginalChannel());
            }
            if (!TextUtils.isEmpty(CommonParams.getModel())) {
                p.put("model", CommonParams.getModel());
            }

            if (!TextUtils.isEmpty(CommonParams.getSystemVersion())) {
                p.put("system_version", CommonParams.getSystemVersion());
            }
            if (!TextUtils.isEmpty(CommonParams.getSsid())) {
                p.put("ssid", CommonParams.getSsid());
            }
            if (!TextUtils.isEmpty(CommonParams.getBssid())) {
                p.put("bssid", CommonParams.getBssid());
            }
            if (!TextUtils.isEmpty(CommonParams.getDgf())) {
                p.put("dgf", CommonParams.getDgf());
            }
            if (!TextUtils.isEmpty(CommonParams.getProvince())) {
                p.put("province", CommonParams.getProvince());
            }
            if (!TextUtils.isEmpty(CommonParams.getCity())) {
                p.put("city", CommonParams.getCity());
            }
            // Longitude and latitude are added unconditionally, converted with String.valueOf.
            // Every map passed on therefore contains lng and lat, even when all the optional keys
            // are absent.
            p.put("lng", String.valueOf(CommonParams.getLongitude()));
            p.put("lat", String.valueOf(CommonParams.getLatitude()));
            // The map is passed exactly as built; if every optional CommonParams value is empty,
            // it holds only lng and lat.
            return GetHybridAPIInfoPlugin.a(url, p);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("addCommParams", stackTrace);
            return url;
        }
    }

    /**
     * 追加用户id到url
     *
     * @param url 原始 URL
     * @return 追加参数后的 URL，出错时返回原 URL
     */
    public static String appendUserIdParams(String url) {
        try {
            HashMap<String, String> p = new HashMap<String, String>();
            // When the user name is empty the map stays empty, and the URL is still passed through
            // GetHybridAPIInfoPlugin.a with no entries.
            if (!TextUtils.isEmpty(CommonParams.getUserName())) {
                p.put("user_id", CommonParams.getUserName());
                // The same user name is written under three spellings: user_id, userid and userId.
                p.put("userid", CommonParams.getUserName());
                p.put("userId", CommonParams.getUserName());
            }
            return GetHybridAPIInfoPlugin.a(url, p);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("addUserIdParams", stackTrace);
            return url;
        }
    }

    /**
     * Builds exactly the same map as appendUserIdParams and differs only in its log tag.
     * HybridJsUtil.openEnNiuWebView and WebViewLauncher.buildUrlWithParams call this variant.
     */
    public static String appendUserInfoParams(String url) {
        try {
            HashMap<String, String> p = new HashMap<String, String>();
            if (!TextUtils.isEmpty(CommonParams.getUserName())) {
                p.put("user_id", CommonParams.getUserName());
                p.put("userid", CommonParams.getUserName());
                p.put("userId", CommonParams.getUserName());
            }
            return GetHybridAPIInfoPlugin.a(url, p);
        } catch (Exception e) {
            String stackTrace = Log.getStackTraceString(e);
            LogUtils.b("addUserInfoParams", stackTrace);
            return url;
        }
    }

}
