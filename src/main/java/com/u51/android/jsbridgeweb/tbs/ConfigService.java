package com.u51.android.jsbridgeweb.tbs;

import java.util.Map;

import retrofit.http.GET;
import retrofit.http.Query;
import rx.Observable;

/** The server's page configuration (e.g. x5Switch of appVersionGrey: whether to use the X5 core). */
public interface ConfigService {

    @GET("/hybrid-config/api/v1/page-config")
    Observable<Map<String, Object>> pageConfig(@Query("group") String group, @Query("key") String key);
}
