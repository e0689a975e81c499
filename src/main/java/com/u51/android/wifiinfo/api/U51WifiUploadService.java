package com.u51.android.wifiinfo.api;

import rx.Observable;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * Retrofit interface that POSTs the encrypted Wi-Fi body and returns the reply as an RxJava
 * Observable.
 */
public interface U51WifiUploadService {
    @POST("/rbaf-wd/api/v1/fidt")
    public Observable<Object> uploadWifiResult(@Body U51WifiEncryptRequestBody wifiObject);
}
