/*
 * Maps each of the three third-party account kinds to a fixed integer code read through getType.
 */
package com.u51.android.u51usersdk.model.bean.bind.v2;

/**
 * 第三方账号类型
 */
public enum SnsAccountType {

    WEIXIN(1),
    QQ(2),
    SINA(3);

    private int type;

    SnsAccountType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
