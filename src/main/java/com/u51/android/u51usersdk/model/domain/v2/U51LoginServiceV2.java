/*
 * Declares Retrofit login calls for password, SMS, SMS plus password, authorized phone and social
 * accounts. All of these emit a LoginBodyBase, so callers handle every login path the same way.
 * The remaining two methods are logout and a social access token check. Each method maps to one
 * request, and none depends on another having run first.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import auth.model.AccessToken;

import app.login.model.LoginBodyBase;
import app.login.model.LoginBodyV2;
import app.login.model.LoginMobileBody;
import app.login.model.LoginSnsBodyV2;
import app.login.model.LoginTokenBody;
import app.login.model.LoginWeChatBodyV2;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

/**
 * checkSinaAccessToken has no gateway prefix in its path and sends the token as a form-encoded
 * access_token field instead of a serialized body. logout emits the raw Retrofit Response, so its
 * callers see only the status and headers.
 */
public interface U51LoginServiceV2 {

    /**
     * 微信登陆
     */
    @POST("/usercenter-gateway/api/v2/sns/weixin/login/verify")
    Observable<LoginBodyBase> loginWeChat(@Body LoginWeChatBodyV2 loginWeChatBodyV2);

    /**
     * 授权登陆注册
     */
    @POST("/usercenter-gateway/api/v2/authorize/login-register")
    Observable<LoginBodyBase> loginPhone(@Body LoginTokenBody loginTokenBodyV2);

    /**
     * sina登陆
     */
    @POST("/usercenter-gateway/api/v2/sns/sina/login/verify")
    Observable<LoginBodyBase> loginSina(@Body LoginSnsBodyV2 loginSnsBodyV2);

    /**
     * qq登陆
     */
    @POST("/usercenter-gateway/api/v2/sns/qq/login/verify")
    Observable<LoginBodyBase> loginQQ(@Body LoginSnsBodyV2 loginSnsBodyV2);

    /**
     * 微博token检查
     */
    @FormUrlEncoded
    @POST("/oauth2/get_token_info")
    Observable<AccessToken> checkSinaAccessToken(@Field("access_token") String access_token);

    /**
     * 注销
     */
    @POST("/usercenter-gateway/api/v2/logout")
    Observable<Response> logout(@Body Object object);


    /**
     * 登陆
     */
    @POST("/usercenter-gateway/api/v2/login/verify")
    Observable<LoginBodyBase> login(@Body LoginBodyV2 loginBodyV2);

    /**
     * 短信登陆注册
     */
    @POST("/usercenter-gateway/api/v2/login-register/verify")
    Observable<LoginBodyBase> loginSms(@Body LoginMobileBody loginMobileBody);


    /**
     * 短信加用户名密码登陆
     */
    @POST("/usercenter-gateway/api/v2/login/verify-code/verify")
    Observable<LoginBodyBase> loginSmsNeedPwd(@Body LoginMobileBody loginMobileBody);
}
