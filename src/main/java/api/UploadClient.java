/*
 * Retrofit client for the upload endpoint, built the same way as ApiClient: a fresh client per
 * service, a Gson converter without HTML escaping, and a DeviceInfoInterceptor unless interceptor
 * is assigned.
 */
package api;

import com.google.gson.GsonBuilder;

import app.network.service.BaseClient;

import retrofit.RequestInterceptor;
import retrofit.converter.Converter;
import retrofit.converter.GsonConverter;

public class UploadClient extends BaseClient {

    public static String uploadEndPoint = "https://upload.example";

    public RequestInterceptor interceptor;

    public static <T extends Object> T createService(Class<T> intf) {
        UploadClient client = new UploadClient();
        // Passes false as the second createRetrofitService argument, where ApiClient's secure
        // factory passes true.
        return client.createRetrofitService(intf, false);
    }


    @Override
    public Converter getConverter() {
        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        return new GsonConverter(builder.create());
    }

    @Override
    public String getEndPoint() {
        return uploadEndPoint;
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return interceptor == null ? new DeviceInfoInterceptor() : interceptor;
    }
}
