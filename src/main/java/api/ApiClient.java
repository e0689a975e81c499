/*
 * Retrofit client for the main API. The static factories build a fresh client and service on each
 * call, set up with the endpoint, a Gson converter and the request interceptor that the overrides
 * below supply.
 */
package api;

import com.google.gson.GsonBuilder;

import app.network.service.BaseClient;

import retrofit.RequestInterceptor;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class ApiClient extends BaseClient {

    public static String apiEndPoint = "https://api.example";

    public RequestInterceptor interceptor;

    public static <T extends Object> T createSecureService(Class<T> intf) {
        ApiClient client = new ApiClient();
        return client.createRetrofitService(intf, true);
    }

    public static <T extends Object> T createService(Class<T> intf,boolean needEncrypted) {
        ApiClient client = new ApiClient();
        return client.createRetrofitService(intf, needEncrypted);
    }

    @Override
    public Converter getConverter() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return new GsonConverter(builder.create());
    }

    @Override
    public String getEndPoint() {
        return apiEndPoint;
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        // Unless interceptor has been assigned, each call returns a new DeviceInfoInterceptor.
        return interceptor == null ? new DeviceInfoInterceptor() : interceptor;
    }
}
