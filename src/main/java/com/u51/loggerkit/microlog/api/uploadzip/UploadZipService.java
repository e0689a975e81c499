/*
 * Declares a Retrofit endpoint that posts one log zip file, plus seven text fields, as a multipart
 * form to /manager/v3/zip and returns the raw HTTP Response as an RxJava Observable.
 */
package com.u51.loggerkit.microlog.api.uploadzip;

import rx.Observable;

import retrofit.client.Response;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface UploadZipService {

    /**
     * Each TypedString is sent as a separate form part under its quoted name, and the TypedFile
     * goes in the part named file. As with Retrofit's Rx support, the request runs only when the
     * Observable is subscribed.
     */
    @Multipart
    @POST("/manager/v3/zip")
    Observable<Response> uploadZipFile(
            @Part("sn") TypedString sn,
            @Part("device_key") TypedString deviceKey,
            @Part("channel") TypedString channel,
            @Part("plat") TypedString plat,
            @Part("big_app_id") TypedString bigAppId,
            @Part("log_ver") TypedString logVer,
            @Part("log_type") TypedString logType,
            @Part("file") TypedFile file
    );

}
