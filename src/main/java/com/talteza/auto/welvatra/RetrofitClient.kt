package com.talteza.auto.welvatra

import java.util.concurrent.ConcurrentHashMap

import kotlin.jvm.JvmStatic

import app.network.service.BaseClient
import app.network.DefaultRequestInterceptor
import app.network.ResponseConverter

import retrofit.RequestInterceptor
import retrofit.converter.Converter

/**
 * One instance per distinct base host string; hosts differing only in a trailing slash get
 * separate clients. A client given extra headers is made for its caller alone.
 */
class RetrofitClient private constructor(private val endPoint: String, private val headers: Map<String, String> = emptyMap()) : BaseClient() {

    private val services = ConcurrentHashMap<String, Any>()

    companion object {
        private val clients = ConcurrentHashMap<String, RetrofitClient>()

        @JvmStatic
        fun getInstance(baseHost: String): RetrofitClient {
            return clients.getOrPut(baseHost) { RetrofitClient(baseHost) }
        }

        /** A client of its own (not kept) whose requests also carry headers. */
        @JvmStatic
        fun getInstance(baseHost: String, headers: Map<String, String>) = RetrofitClient(baseHost, headers)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> getService(clazz: Class<T>): T {
        // Services are cached by simple class name, so two interfaces with the same simple name in
        // different packages share one entry.
        return services.getOrPut(clazz.simpleName) { createRetrofitService(clazz) }
                as T
    }

    /**
     * Each call returns a new ResponseConverter.
     */
    override fun getConverter(): Converter {
        return ResponseConverter()
    }

    override fun getEndPoint(): String {
        return endPoint
    }

    override fun getRequestInterceptor(): RequestInterceptor {
        return RequestInterceptor { DefaultRequestInterceptor().intercept(it); headers.forEach(it::addHeader) }
    }
}
