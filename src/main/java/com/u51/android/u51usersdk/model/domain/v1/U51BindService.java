/*
 * Declares Retrofit calls that unbind or bind social accounts and a username, list the account's
 * current bindings, and run a risk check on a third-party token. Each method issues one
 * independent request and returns an RxJava Observable for the caller to subscribe to; no state or
 * call order is shared.
 */
package com.u51.android.u51usersdk.model.domain.v1;

import com.u51.android.u51usersdk.model.bean.bind.v2.SnsTokenVerifyRequestBody;

import account.AccountInfo;

import rx.Observable;

import model.AccessTokenBody;
import model.TokenResult;
import model.UnbindResult;
import model.VerifyCodeBody;

import java.util.List;

import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;

/**
 * The four unbind calls take a plain Object body, so the caller chooses the payload and the
 * configured converter serializes whatever it is given.
 */
public interface U51BindService {
    /**
     * 解绑微信
     */
    @POST("/usercenter-gateway/api/v2/sns/weixin/unbind")
    Observable<UnbindResult> unBindWeChat(@Body Object object);

    /**
     * 解绑新浪微博
     */
    @POST("/usercenter-gateway/api/v2/sns/sina/unbind")
    Observable<UnbindResult> unBindSina(@Body Object object);

    /**
     * 解绑QQ
     */
    @POST("/usercenter-gateway/api/v2/sns/qq/unbind")
    Observable<UnbindResult> unBindQQ(@Body Object object);

    /**
     * 解绑用户名
     */
    @POST("/usercenter-gateway/api/v2/username/unbind")
    Observable<UnbindResult> unBindU51(@Body Object object);

    @POST("/usercenter-gateway/api/v2/sns/qq/bind")
    Observable<TokenResult> bindQQ(@Body AccessTokenBody accessTokenBody);

    @POST("/usercenter-gateway/api/v2/sns/sina/bind")
    Observable<TokenResult> bindSina(@Body AccessTokenBody accessTokenBody);

    /**
     * Unlike the QQ and Sina binds, which send an AccessTokenBody, the WeChat bind sends a
     * VerifyCodeBody.
     */
    @POST("/usercenter-gateway/api/v2/sns/weixin/bind")
    Observable<TokenResult> bindWeChat(@Body VerifyCodeBody verifyCodeBody);

    /**
     * Takes no parameters and emits the bindings as one list.
     */
    @GET("/usercenter-gateway/api/v2/user/bind/info")
    Observable<List<AccountInfo>> getUserBindInfo();

    /**
     * 第三方账号token风控校验
     */
    @POST("/usercenter-gateway/api/v2/web/risk/check/third")
    Observable<Object> verifySNSAccessToken(@Body SnsTokenVerifyRequestBody body);

}
