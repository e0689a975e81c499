/*
 * Supplies one shared client for device push requests. getInstance creates it lazily, and the
 * BaseClient overrides fix its endpoint and add headers to every request.
 */
package com.u51.android.push.domain;

import app.network.DefaultRequestInterceptor;

import app.network.service.BaseClient;

import retrofit.RequestInterceptor;

class DeviceServiceFactory extends BaseClient {
    public static volatile DeviceServiceFactory instance;

    public DeviceServiceFactory() {
    }

    /**
     * Double-checked lazy creation; the field is volatile, so other threads see only a fully
     * built instance.
     */
    public static DeviceServiceFactory getInstance() {
        if (instance == null) {
            synchronized (DeviceServiceFactory.class) {
                if (instance == null) {
                    instance = new DeviceServiceFactory();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndPoint() {
        return "https://api.push.example";
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return new DefaultRequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Runs the default interceptor first so its headers stay, then adds a pushLib
                // header and marks the body as JSON.
                super.intercept(request);
                request.addHeader("pushLib", "4.2.10");
                request.addHeader("Content-Type", "application/json");
            }
        };
    }
}
