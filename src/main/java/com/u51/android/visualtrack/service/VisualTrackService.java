/*
 * Retrofit interface whose one GET call fetches the track control configuration for a bigAppId
 * query parameter as an Observable.
 */
package com.u51.android.visualtrack.service;

import rx.Observable;

import retrofit.http.GET;
import retrofit.http.Query;

public interface VisualTrackService {
    @GET("/nx-track-backend/api/v3/track/release/controlconfig")
    Observable<Object> getControlconfig(@Query("bigAppId") String bigAppId);
}
