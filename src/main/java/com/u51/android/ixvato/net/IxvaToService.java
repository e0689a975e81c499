/*
 * Retrofit interface that posts a string body of monitoring data to a performance-log endpoint and
 * emits the raw response.
 */
package com.u51.android.ixvato.net;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface IxvaToService {
    @POST("/nodejs-performance-log-server/hybrid")
    Observable<Response> uploadMonitorings(@Body String monitorings);
}
