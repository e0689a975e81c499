/*
 * Declares one Retrofit POST that sends a map body and returns an rx Observable.
 */
package com.talteza.auto.welvatra.api

import rx.Observable
import retrofit.http.Body
import retrofit.http.POST

interface IMusicApi {
    @POST("/vala-server/api/v1/user/device/uniAccess")
    fun sendControlCmd(@Body requestBody: Map<String, Any>): Observable<Any>
}
