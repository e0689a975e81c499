/*
 * Enumerates tracking codes for login, registration and account-security pages; each constant
 * stores a readable remark set once by its constructor and read through getRemark.
 */
package com.u51.android.u51usersdk.log;

/**
 * 登录注册页面埋点code
 */
public enum PageCode {

    U001("注册登录选择页"),
    U002("注册页面"),
    U003("登录页面"),
    U004("忘记密码"),
    U005("修改密码"),
    /**
     * Remarks are not unique: this one matches P282, and U007 matches P171, so identify pages by
     * constant name rather than remark.
     */
    U006("绑定手机号"),
    U007("更换手机号"),

    P165("密码校验"),
    P166("手机号校验"),
    P167("无法验证此手机号"),
    P168("身份证校验"),
    P169("卡号校验"),
    P170("新密码设置"),
    P171("更换手机号"),
    P172("未绑定手机号提示"),
    P173("人脸识别"),
    P174("绑定并登录手机页面"),
    P175("活体检测"),

    P154("验证码登录页"),
    P153("账号密码登录页"),
    P152("注册页"),

    P278("手机号找回输入"),
    P279("用户ID找回输入"),
    P280("验证码校验"),
    P281("提示重新注册"),
    P282("绑定手机号"),
    P283("设置密码页面"),

    P350("注册-设置登录密码页"),
    P414("重置密码"),

    P635("新SNS登录绑定手机号页面"),
    P664("账号与安全")
    ;

    private String remark;

    PageCode(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }
}
