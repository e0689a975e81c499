package client;

import android.text.TextUtils;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;

import java.util.concurrent.TimeUnit;

import app.welvatra.WelvaTraManager;
import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * The HTTP client behind BaseClient's Retrofit adapters: OkHttp with 15-second timeouts, or the
 * OkHttpClient a subclass gives. Its own clients carry the network library's signature.
 */
public class ClientFactory {

    public static final int TIMEOUT_SECONDS = 15;

    public static Client createClient() {
        return new OkClient(createOkHttpClient(TIMEOUT_SECONDS));
    }

    public static Client createClient(OkHttpClient okHttpClient, boolean loggerEnable) {
        return new OkClient(okHttpClient);
    }

    static OkHttpClient createOkHttpClient(int timeoutSeconds) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.interceptors().add(chain -> chain.proceed(sign(chain.request())));
        return okHttpClient;
    }

    /**
     * The request with the signature of WelvaTraManager's config, when it gives one, in the header
     * that SecurityClientInterceptor's sign map names.
     */
    static Request sign(Request request) {
        String sign = WelvaTraManager.getConfig() == null ? null : WelvaTraManager.getConfig().getSign(request);
        return TextUtils.isEmpty(sign) ? request : request.newBuilder().header("u51_sign_key", sign).build();
    }
}
