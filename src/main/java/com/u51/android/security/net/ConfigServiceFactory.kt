/*
 * Provides one lazily created client for the config endpoint. Its request interceptor runs the
 * default interceptor first and then adds a JSON content-type header to each request. getInstance
 * is the only way to obtain the client outside this module, because the constructor is internal.
 */
package com.u51.android.security.net

import app.network.DefaultRequestInterceptor
import app.network.service.BaseClient
import retrofit.RequestInterceptor

class ConfigServiceFactory internal constructor() : BaseClient() {

    override fun getEndPoint(): String {
        return "https://api.config.example"
    }

    override fun getRequestInterceptor(): RequestInterceptor {
        return object : DefaultRequestInterceptor() {
            override fun intercept(request: RequestInterceptor.RequestFacade) {
                super.intercept(request)
                request.addHeader("Content-Type", "application/json")
            }
        }
    }

    companion object {

        private var instance: ConfigServiceFactory? = null

        fun getInstance(): ConfigServiceFactory? {
            // Double-checked creation: the check inside the lock stops two threads that both saw
            // null from each building an instance.
            if (instance == null) {
                synchronized(ConfigServiceFactory::class.java) {
                    if (instance == null) {
                        instance = ConfigServiceFactory()
                    }
                }
            }
            return instance
        }
    }
}
