/*
 * Lazily created singleton client. Its overrides give the base client an endpoint, a converter
 * that returns response bodies as strings, and an interceptor that sets the User-Agent header on
 * each request.
 */
package network.api;

import app.network.service.BaseClient;
import app.userinfo.CommonParams;

import retrofit.RequestInterceptor;
import retrofit.converter.Converter;

public class ApiClient extends BaseClient {
    /**
     * volatile lets the unsynchronized first null check in getInstance see only a fully
     * constructed client.
     */
    public static volatile ApiClient instance;

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    @Override
    public String getEndPoint() {
        return "https://api.backend.example";
    }

    @Override
    public Converter getConverter() {
        return new StringConverter();
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return new RequestInterceptor() {
            @Override
            public void intercept(RequestFacade request) {
                // Read on every request, so a changed user agent applies to later calls.
                request.addHeader("User-Agent", CommonParams.getUserAgent2());
            }
        };
    }

}
