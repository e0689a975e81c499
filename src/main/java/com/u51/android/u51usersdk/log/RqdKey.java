/*
 * Maps each log business-data field to the lowercase string key that getKey returns.
 */
package com.u51.android.u51usersdk.log;

/**
 * 注册登录RQD日志业务数据key
 */
public enum RqdKey {
    /**
     * 手机号
     */
    MOBILE("mobile"),

    /**
     * 设备IMEI
     */
    IMEI("imei");

    private String key;

    RqdKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
