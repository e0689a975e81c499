/*
 * Declares the push gateway calls: the open report returns an observable, while device
 * registration is a blocking call with an empty response type.
 */
package com.u51.android.push.domain;

import com.u51.android.push.model.PushReportModel;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.mime.TypedString;

/**
 * Bodies are sent as already-serialized JSON strings, not as model objects.
 */
interface PushService {
    /**
     * 通知统计
     */
    @POST("/message-gateway/api/v1/push/client/open-report")
    Observable<Response> pushReport(@Body String model);

    /**
     * 注册设备信息
     */
    @POST("/message-gateway/api/v2/push/devices")
    VoidResponse registerDevice(@Body TypedString body);
}
