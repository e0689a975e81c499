/*
 * Retrofit endpoint that fetches A/B test configs for a service code and module code, sending the
 * key in the abkey header.
 */
package com.u51.android.abtest.api;

import retrofit.http.GET;
import retrofit.http.Header;
import retrofit.http.Query;

public interface GetABTestConfService {
    @GET("/polaris-gateway/api/v1/getConfigs")
    String getABTestConf(
            @Query("serviceCode") String service,
            @Query("moduleCode") String module,
            @Header("abkey") String key);
}
