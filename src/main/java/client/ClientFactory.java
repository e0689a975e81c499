/*
 * Builds the Retrofit 1 Client objects that wrap OkHttp. The no-argument form creates a fresh
 * OkHttpClient on each call with TIMEOUT_SECONDS for connect, read and write; the two-argument
 * form wraps the given client unchanged.
 */
package client;

import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * The HTTP client behind BaseClient's Retrofit adapters: OkHttp with 15-second timeouts, or the
 * OkHttpClient a subclass gives.
 */
public class ClientFactory {

    public static final int TIMEOUT_SECONDS = 15;

    public static Client createClient() {
        return new OkClient(createOkHttpClient(TIMEOUT_SECONDS));
    }

    public static Client createClient(OkHttpClient okHttpClient, boolean loggerEnable) {
        return new OkClient(okHttpClient);
    }

    /**
     * Package-private helper shared by the debug and long-timeout factories, which pass their own
     * timeout value.
     */
    static OkHttpClient createOkHttpClient(int timeoutSeconds) {
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.setConnectTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.setReadTimeout(timeoutSeconds, TimeUnit.SECONDS);
        okHttpClient.setWriteTimeout(timeoutSeconds, TimeUnit.SECONDS);
        return okHttpClient;
    }
}
