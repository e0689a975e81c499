/*
 * Three token states; the trailing comments give what each one means for login.
 */
package com.u51.android.u51usersdk.model.bean.login;

public enum TokenState {
    ACCESS,//access_token有效
    REFRESH,//刷新access_token
    EXPIRE,//refresh_token过期，需登录
}
