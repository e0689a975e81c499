package com.u51.android.jsbridgeweb.util;

import android.content.Context;
import android.text.TextUtils;

/**
 * hybrid 缓存工具类，先读写内存缓存，再读写 "u51_hybrid" 持久化存储
 */

public class HybridCacheUtil {
    public static String getHybridCache(Context context, String key) {
        String value = MemoryCache.b().a(key);
        if (TextUtils.isEmpty(value)) {
            return DeepLinkPlugin.b(context, "u51_hybrid", key, "");
        }
        return value;
    }

    public static void removeHybridCache(Context context, String key) {
        MemoryCache.b().c(key);
        DeepLinkPlugin.d(context, "u51_hybrid", key);
    }

    public static void putHybridCache(Context context, String key, String value) {
        putHybridCacheWithFlag(context, false, key, value);
    }

    public static void putHybridCacheWithFlag(Context context, boolean isDisk, String key, String value) {
        MemoryCache.b().d( key, value);
        if (!isDisk) {
            DeepLinkPlugin.c(context, "u51_hybrid", key, value);
        }
    }

}
