/*
 * Keeps the same per-host client and per-interface service cache as RetrofitClient but overrides
 * no converter, so services use the converter BaseClient supplies.
 */
package com.talteza.auto.welvatra

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

import app.network.service.BaseClient
import app.network.DefaultRequestInterceptor

import retrofit.RequestInterceptor

class ServiceClient private constructor(private val endPoint: String) : BaseClient() {

    private val services = ConcurrentHashMap<String, Any>()

    companion object {
        private val clients = ConcurrentHashMap<String, ServiceClient>()

        @JvmStatic
        fun getInstance(baseHost: String): ServiceClient {
            // Concurrent first calls for one host all get the single instance stored by
            // putIfAbsent, though a surplus client may be built and discarded.
            return clients.getOrPut(baseHost) { ServiceClient(baseHost) }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T {
        return services.getOrPut(clazz.simpleName) { createRetrofitService(clazz) }
                as T
    }

    override fun getEndPoint(): String {
        return endPoint
    }

    override fun getRequestInterceptor(): RequestInterceptor {
        return DefaultRequestInterceptor()
    }
}
