/*
 * Declares two Retrofit registration calls, one with a password and one without, returning an
 * Observable.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import rx.Observable;

import register.request.RegisterVerifyBody;
import register.request.RegisterVerifyBodyV2;
import register.request.RegisterVerifyConfig;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Both calls emit a RegisterVerifyConfig but send different body types.
 */
public interface U51RegisterServiceV2 {


    /**
     * 注册
     */
    @POST("/usercenter-gateway/api/v2/register/verify")
    Observable<RegisterVerifyConfig> register(@Body RegisterVerifyBodyV2 registerVerifyBodyV2);

    /**
     * 无密码注册
     */
    @POST("/usercenter-gateway/api/v2/register/without-pwd/verify")
    Observable<RegisterVerifyConfig> registerNoPwd(@Body RegisterVerifyBody registerVerifyBody);
}
