/*
 * Declares Retrofit calls that change, bind, pre-check and unbind the account's mobile number,
 * each returning an Observable.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import model.ModifyMobileVerifyBody;
import model.MobileVerifyBody;
import model.ResetPasswordBody;
import model.TokenResult;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

/**
 * bindMobile sends a ResetPasswordBody. bindMobilePre and unBindMobile emit the raw Response, so
 * their callers judge success by status alone.
 */
public interface U51MobileServiceV2 {


    /**
     * 修改手机号
     */
    @POST("/usercenter-gateway/api/v2/mobile/modify/verify")
    Observable<TokenResult> modifyMobile(@Body ModifyMobileVerifyBody modifyMobileVerifyBodyV2);

    /**
     * 绑定手机号
     */
    @POST("/usercenter-gateway/api/v2/mobile/bind")
    Observable<TokenResult> bindMobile(@Body ResetPasswordBody resetPasswordBodyV2);

    /**
     * 绑定手机号预校验
     */
    @POST("/usercenter-gateway/api/v2/mobile/bind/pre/offline")
    Observable<Response> bindMobilePre(@Body MobileVerifyBody mobileVerifyBody);

    /**
     * 解绑手机号
     */
    @POST("/usercenter-gateway/api/v2/mobile/unbind")
    Observable<Response> unBindMobile(@Body Object object);
}
