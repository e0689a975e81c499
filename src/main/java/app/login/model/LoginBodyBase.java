package app.login.model;

import user.model.UserInfo;

/**
 * 创建Token请求参数
 */
public class LoginBodyBase extends UserInfo {
}
