/*
 * Retrofit interface for the GET request that returns key file info for a given app id.
 */
package com.u51.android.security.net

import rx.Observable
import retrofit.http.GET
import retrofit.http.Query

interface DynamicService {

    /**
     * 配置信息
     */
    @GET("/generic-config-gateway/api/v1/upgradeInfo/sec")
    fun config(@Query("appId") appId: String): Observable<DynamicInfo>

}
