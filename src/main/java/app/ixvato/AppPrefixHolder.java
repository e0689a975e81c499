/*
 * Lazily created singleton that prefixes keys with the app's package name.
 */
package app.ixvato;

import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

/**
 * 获取 app 前缀
 *
 * <p>
 * 单例实现
 */
@Deprecated
public class AppPrefixHolder {
    public String packagePrefix;
    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance to other
     * threads.
     */
    public volatile static AppPrefixHolder instance;

    public static AppPrefixHolder getInstance() {
        if (instance == null) {
            synchronized (AppPrefixHolder.class) {
                if (instance == null) {
                    instance = new AppPrefixHolder();
                }
            }
        }

        return instance;
    }

    /**
     * 构建指定的 key
     *
     * @param key 指定 key
     */
    public String buildKey(String key) {
        if (TextUtils.isEmpty(packagePrefix)) {
            // Filled on first use; for package com.demo.app and key abc the result is
            // com.demo.app_abc.
            packagePrefix = AppUtils.getAppPackageName();
        }

        StringBuilder sb = new StringBuilder(packagePrefix)
                .append("_")
                .append(key);
        return sb.toString();
    }

}
