/*
 * Declares Retrofit calls that refresh a token and then acknowledge the refresh.
 */
package com.u51.android.u51usersdk.model.domain.v2;

import com.u51.android.u51usersdk.model.bean.token.v2.AckRefreshTokenBodyV2;

import rx.Observable;

import refresh.TokenRefreshResult;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface U51TokenServiceV2 {

    /**
     * Takes the request body as a ready String.
     */
    @POST("/usercenter-gateway/api/v2/token/refresh")
    Observable<TokenRefreshResult> refreshToken(@Body String body);

    /**
     * Emits the raw Response rather than a parsed model.
     */
    @POST("/usercenter-gateway/api/v2/token/refresh-ack")
    Observable<retrofit.client.Response> ackRefreshToken(@Body AckRefreshTokenBodyV2 refreshTokenBody);
}
