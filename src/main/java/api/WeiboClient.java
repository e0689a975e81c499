/*
 * Retrofit client for a fixed endpoint that keeps BaseClient's default converter and returns null
 * as its interceptor, unlike the other clients' DeviceInfoInterceptor.
 */
package api;

import app.network.service.BaseClient;

import retrofit.RequestInterceptor;

public class WeiboClient extends BaseClient {


    public static <T> T createService(Class<T> service) {
        WeiboClient client = new WeiboClient();
        return client.createRetrofitService(service, true);
    }

    @Override
    public String getEndPoint() {
        return "https://api.weibo.com";
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return null;
    }



}
