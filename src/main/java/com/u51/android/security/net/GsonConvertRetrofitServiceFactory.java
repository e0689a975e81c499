/*
 * Supplies the Retrofit settings that BaseClient asks for: a JSON converter, a base URL and a
 * request interceptor. newInstance stores the endpoint and interceptor as given, even if null or
 * empty. The getters apply fallbacks each time they are called, so a missing value is never
 * replaced in the stored fields.
 */
package com.u51.android.security.net;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import app.network.DefaultRequestInterceptor;

import app.network.service.BaseClient;

import retrofit.RequestInterceptor;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class GsonConvertRetrofitServiceFactory extends BaseClient {

    private String endPoint;
    private RequestInterceptor requestInterceptor;

    private GsonConvertRetrofitServiceFactory(String endPoint, RequestInterceptor requestInterceptor) {
        this.endPoint = endPoint;
        this.requestInterceptor = requestInterceptor;
    }

    public static GsonConvertRetrofitServiceFactory newInstance(String endPoint, RequestInterceptor requestInterceptor) {
        return new GsonConvertRetrofitServiceFactory(endPoint, requestInterceptor);
    }

    @Override
    public Converter getConverter() {
        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();
        return new GsonConverter(gson);
    }

    @Override
    public String getEndPoint() {
        // A null or empty endPoint falls back to the built-in default host.
        return !TextUtils.isEmpty(endPoint) ? endPoint : "https://api.lender.example";
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        // A null interceptor is replaced by a new DefaultRequestInterceptor on each call.
        return requestInterceptor == null ? new DefaultRequestInterceptor() : requestInterceptor;
    }
}
