/*
 * Retrofit interface that POSTs a TrackRequest body with a caller-supplied Referer header and
 * emits the untyped response as an Observable.
 */
package com.u51.android.weexlib.inspector;

import weexinfo.TrackRequest;

import rx.Observable;

import retrofit.http.Body;
import retrofit.http.Header;
import retrofit.http.POST;

public interface WeexInspectorService {
    @POST("/nodejs-performance-log-server/weex")
    Observable<Object> uploadWeexInfo(@Header("Referer") String referer,@Body TrackRequest weexPerfInfo);
}
