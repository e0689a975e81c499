/*
 * Declares generic Retrofit endpoints that send a request to any path on the base URL given to the
 * client, with an optional query map and, for POST and PUT, a body. The plain methods return Any
 * directly, while the Async ones return an rx Observable, which HttpRequestPlugin subscribes to.
 */
package com.talteza.auto.pg

import rx.Observable
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.QueryMap

/**
 * 统一http请求
 */
interface HttpRequestService {
    /**
     * encode = false inserts the path unescaped, so "a/b" stays two segments instead of becoming
     * "a%2Fb".
     */
    @GET("/{url}")
    fun requestGet(@Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?): Any

    @POST("/{url}")
    fun requestPost(
        @Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?,
        @Body request: Any
    ): Any

    @DELETE("/{url}")
    fun requestDelete(
        @Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?
    ): Any

    @PUT("/{url}")
    fun requestPut(@Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?,
        @Body request: Any): Any

    @GET("/{url}")
    fun requestGetAsync(@Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?): Observable<Any>

    @POST("/{url}")
    fun requestPostAsync(
        @Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?,
        @Body request: Any
    ): Observable<Any>

    @DELETE("/{url}")
    fun requestDeleteAsync(
        @Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?
    ): Observable<Any>

    @PUT("/{url}")
    fun requestPutAsync(@Path(value = "url", encode = false) url: String, @QueryMap query: Map<String, String>?, @Body request: Any): Observable<Any>
}
