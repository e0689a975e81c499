/*
 * Collects app, device, network and location parameters from CommonParams, plus the screen size,
 * into one map for Weex JS. The map is returned and is also passed to the callback when one is
 * given. The method runs off the UI thread.
 */
package com.u51.android.weexlib.module;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.blankj.utilcode.util.ScreenUtils;
import com.u51.android.jsbridgeweb.util.HybridConfig;

import java.util.HashMap;

import app.userinfo.CommonParams;

/**
 * 通用参数
 */

public class EnvModule extends WXModule {
    private static final String TAG = "EnvModule";

    @JSMethod(uiThread = false)
    public HashMap<String, Object> commonParams(@Nullable JSCallback callback) {
        // Longitude, latitude and screen dimensions are stored as strings, and province and city
        // are added only when non-empty. The squence key carries CommonParams.getAppName().
        HashMap<String, Object> result = new HashMap<>();
        try {
            result.put("big_app_id", CommonParams.getBigAppId());
            result.put("app_id", CommonParams.getAppId());
            result.put("plat", CommonParams.getPlat());
            result.put("squence", CommonParams.getAppName());
            result.put("device_key", CommonParams.getDeviceKey());
            result.put("network_type", CommonParams.getNetworkType());
            result.put("version", CommonParams.getVersion());
            result.put("channel", CommonParams.getChannel());
            result.put("original_channel", CommonParams.getOriginalChannel());
            result.put("model", CommonParams.getModel());
            result.put("system_version", CommonParams.getSystemVersion());
            // These two entries are fixed literals rather than values read from CommonParams.
            result.put("en_weex_sdk_version", "10.30.3.1");
            result.put("ssid", CommonParams.getSsid());
            result.put("bssid", CommonParams.getBssid());
            result.put("dgf", CommonParams.getDgf());
            result.put("gap", "1");
            result.put("lng", String.valueOf(CommonParams.getLongitude()));
            result.put("lat", String.valueOf(CommonParams.getLatitude()));
            if (!TextUtils.isEmpty(CommonParams.getProvince())) {
                result.put("province", CommonParams.getProvince());
            }
            if (!TextUtils.isEmpty(CommonParams.getCity())) {
                result.put("city", CommonParams.getCity());
            }
            result.put("device_height", String.valueOf(ScreenUtils.getScreenHeight()));
            result.put("device_width", String.valueOf(ScreenUtils.getScreenWidth()));

            // The callback is reached only if every lookup above succeeds.
            if (callback != null) {
                callback.invoke(result);
            }
        } catch (Exception e) {
            // On an exception, the partly filled map is still returned but the callback is not
            // invoked.
            HybridConfig.log(TAG, Log.getStackTraceString(e));
        }
        return result;
    }
}
