/*
 * Declares one Retrofit call that posts any object to the token validation endpoint and emits the
 * parsed ApiResponse.
 */
package com.u51.android.u51usersdk.model.domain.v1;

import app.base.ApiResponse;

import rx.Observable;

import retrofit.http.Body;
import retrofit.http.POST;

public interface U51TokenService {

    @POST("/usercenter-gateway/api/v2/token/valid")
    Observable<ApiResponse> validateToken(@Body Object obj);
}
