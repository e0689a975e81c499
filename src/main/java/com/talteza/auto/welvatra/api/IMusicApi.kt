package com.talteza.auto.welvatra.api

import gk.d_2
import retrofit.http.Body
import retrofit.http.POST

interface IMusicApi {
    @POST("/vala-server/api/v1/user/device/uniAccess")
    fun sendControlCmd(@Body requestBody: Map<String, Any>): d_2<Any>
}
