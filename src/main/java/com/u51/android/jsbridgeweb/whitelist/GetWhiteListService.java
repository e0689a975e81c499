package com.u51.android.jsbridgeweb.whitelist;

import app.whitelist.WhiteList;
import retrofit.http.GET;

/** The server's domain and url white list of the web container. */
public interface GetWhiteListService {

    @GET("/hybrid-config/api/v1/whitelist")
    WhiteList getWhiteList();
}
