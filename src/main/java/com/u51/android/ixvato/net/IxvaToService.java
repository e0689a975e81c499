package com.u51.android.ixvato.net;

import gk.d_2;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;

public interface IxvaToService {
    @POST("/nodejs-performance-log-server/hybrid")
    d_2<Response> uploadMonitorings(@Body String monitorings);
}
