/*
 * Declares Retrofit calls that modify, set and reset the login password. Reset has both an online
 * flow and offline flows. Each call is independent and returns an Observable.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import rx.Observable;

import app.account.request.NewPasswordRequest;
import app.account.request.ResetPasswordRequest;
import model.TokenResult;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * modify, set and online reset emit a TokenResult. forgetLoginPwd and resetPasswordOffline emit
 * the raw Response. forgetLoginPwd is the only call that takes a ResetPasswordRequest.
 */
public interface U51PwdServiceV2 {

    /**
     * 修改密码
     */
    @POST("/usercenter-gateway/api/v2/pwd/modify/verify")
    Observable<TokenResult> modifyPassword(@Body NewPasswordRequest setPasswordRequest);


    /**
     * 重置密码
     */
    @POST("/usercenter-gateway/api/v2/pwd/reset/verify/online")
    Observable<TokenResult> resetPassword(@Body NewPasswordRequest newPasswordRequest);


    /**
     * 忘记登陆密码
     */
    @POST("/usercenter-gateway/api/v2/pwd/reset/verify/offline")
    Observable<Response> forgetLoginPwd(@Body ResetPasswordRequest resetPasswordRequest);

    /**
     * 设置密码
     */
    @POST("/usercenter-gateway/api/v2/pwd/set/verify")
    Observable<TokenResult> setPassword(@Body NewPasswordRequest passwordSubmitRequest);

    /**
     * 离线重置密码
     */
    @POST("/usercenter-gateway/api/v2/pwd/reset/verify/opt/offline")
    Observable<Response> resetPasswordOffline(@Body NewPasswordRequest newPasswordRequest);
}
