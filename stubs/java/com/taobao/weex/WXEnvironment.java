// Stand-in for the Weex SDK's WXEnvironment (com.taobao.weex, not served): the application, the
// SDK version, init times and the custom options added to the environment config.
package com.taobao.weex;

import android.app.Application;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class WXEnvironment {
    public static final String WXSDK_VERSION = "0.26.0";
    public static long sSDKInitInvokeTime;
    public static long sSDKInitTime;
    static Application sApplication;
    static InitConfig sConfig;
    private static final Map<String, String> options = new HashMap<>();

    public static void addCustomOptions(String key, String value) {
        options.put(key, value);
    }

    public static Map<String, String> getConfig() {
        Map<String, String> config = new HashMap<>(options);
        config.put("os", "android");
        config.put("osVersion", Build.VERSION.RELEASE);
        config.put("weexVersion", WXSDK_VERSION);
        config.put("deviceModel", Build.MODEL);
        return config;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
