/*
 * Retrofit API that requests a connection ticket for a device key and client type and returns the
 * JSON body as an untyped map Observable.
 */
package com.talteza.auto.service.mqtt.api

import rx.Observable
import retrofit.http.GET
import retrofit.http.Query

interface IMqttApi {

    @GET("/connection-server/api/v1/sign/getTicket")
    fun getTicket(
        @Query("deviceKey") deviceKey: String,
        @Query("clientType") clientType: String
    ): Observable<Map<String, Any>>

}
