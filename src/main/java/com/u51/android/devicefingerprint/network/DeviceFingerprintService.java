/*
 * Retrofit interface whose three methods each POST a request body and return an RxJava Observable;
 * two send an EncryptedBody and emit DgfFreqInfo, while the third sends an UploadElement and emits
 * an untyped Object.
 */
package com.u51.android.devicefingerprint.network;


import rx.Observable;
import device.model.DgfFreqInfo;
import device.model.EncryptedBody;
import device.model.UploadElement;

import retrofit.http.Body;
import retrofit.http.POST;

/**
 * 指纹上传
 */
public interface DeviceFingerprintService {
    @POST("/fw/api/v2/cdg")
    Observable<DgfFreqInfo> postDeviceFingerprint(@Body EncryptedBody encryptedBody);

    /**
     * 冷启动触发
     */
    @POST("/rbaf-dzw/api/v2/deg")
    Observable<DgfFreqInfo> powerOnPostDeviceFingerprint(@Body EncryptedBody encryptedBody);

    /**
     * 上传图片
     */
    @POST("/riskbrain-zeusdata/api/v1/zeus/action/upload")
    Observable<Object> postScreenShot(@Body UploadElement uploadElement);
}
