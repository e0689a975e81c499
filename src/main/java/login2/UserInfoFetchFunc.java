package login2;

import gk.d_2;

import kk.n_2;

import app.login.model.LoginBodyBase;

import session.AccountNavigator;

import user.UserInfo;

/**
 * 获取用户基本信息
 */
public class UserInfoFetchFunc implements n_2<LoginBodyBase, d_2<LoginBodyBase>> {
    @Override
    public d_2<LoginBodyBase> call(final LoginBodyBase loginBody) {
        return AccountNavigator
                .getInstance()
                .fetchUserInfo(loginBody.getUserInfo())
                .r(new n_2<UserInfo, LoginBodyBase>() {
                    @Override
                    public LoginBodyBase call(UserInfo userInfo) {
                        return loginBody;
                    }
                });
    }
}
