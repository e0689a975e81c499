/*
 * Supplies BaseClient with a fixed HTTPS endpoint, a DefaultRequestInterceptor and a Gson
 * converter, through one lazily created shared instance.
 */
package app.bundle;

import com.google.gson.GsonBuilder;

import app.network.DefaultRequestInterceptor;
import app.network.service.BaseClient;
import retrofit.RequestInterceptor;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class ApiConfig extends BaseClient {
    public static volatile ApiConfig instance = null;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock, and the inner
     * null check stops two racing threads from each building an instance.
     */
    public static ApiConfig getInstance() {
        if (instance == null) {
            synchronized (ApiConfig.class) {
                if (instance == null) {
                    instance = new ApiConfig();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndPoint() {
        return "https://api.service.example";
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return new DefaultRequestInterceptor();
    }

    @Override
    public Converter getConverter() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Gson then writes characters such as < and > as they are, instead of as unicode escapes.
        gsonBuilder.disableHtmlEscaping();
        return new GsonConverter(gsonBuilder.create());
    }
}
