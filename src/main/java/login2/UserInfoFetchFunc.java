/*
 * A flatMap step placed after the login call. It requests user info for the login response's
 * UserInfo through AccountNavigator's network provider. Once that emits, it passes the original
 * login response on unchanged. The fetched UserInfo is dropped here, and an error from the fetch
 * fails the whole login chain.
 */
package login2;

import rx.Observable;
import rx.functions.Func1;


import app.login.model.LoginBodyBase;

import user.sdk.AccountNavigator;

import app.user.UserInfo;

/**
 * 获取用户基本信息
 */
public class UserInfoFetchFunc implements Func1<LoginBodyBase, Observable<LoginBodyBase>> {
    @Override
    public Observable<LoginBodyBase> call(final LoginBodyBase loginBody) {
        return AccountNavigator
                .getNetworkProvider()
                .createRequest(loginBody.getUserInfo())
                .map(new Func1<UserInfo, LoginBodyBase>() {
                    @Override
                    public LoginBodyBase call(UserInfo userInfo) {
                        // Returns the captured login response, not the emitted userInfo.
                        return loginBody;
                    }
                });
    }
}
