/*
 * Reads check memory first and fall back to the preferences file. Removals clear both levels, and
 * writes always update memory but touch disk only when asked. Disk changes use apply(), so they
 * are queued asynchronously and not awaited.
 */
package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.text.TextUtils;

import app.cache.StringCache;
import utils.SharedPrefsUtils;

/**
 * hybrid 缓存工具类，先读写内存缓存，再读写 "u51_hybrid" 持久化存储
 */

public class HybridCacheUtil {
    public static String getHybridCache(Context context, String key) {
        String value = StringCache.getInstance().get(key);
        // An empty memory value counts as a miss, so a stored "" can be shadowed by an older disk
        // value, and a disk hit is not copied back into memory.
        if (TextUtils.isEmpty(value)) {
            return SharedPrefsUtils.getString2(context, "u51_hybrid", key, "");
        }
        return value;
    }

    public static void removeHybridCache(Context context, String key) {
        StringCache.getInstance().cache.remove(key);
        SharedPrefsUtils.getPrefs(context, "u51_hybrid").edit().remove(key).apply();
    }

    public static void putHybridCache(Context context, String key, String value) {
        putHybridCacheWithFlag(context, true, key, value);
    }

    public static void putHybridCacheWithFlag(Context context, boolean isDisk, String key, String value) {
        StringCache.getInstance().put( key, value);
        // With isDisk false, any earlier disk value for the key stays and reappears once the
        // memory value is removed or empty.
        if (isDisk) {
            SharedPrefsUtils.getPrefs(context, "u51_hybrid").edit().putString(key, value).apply();
        }
    }

}
