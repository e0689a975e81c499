package client;

import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * The client of BaseClient.createLongTimeOutService: OkHttp with 60-second timeouts.
 */
public class LongTimeoutClientFactory {

    public static final int TIMEOUT_SECONDS = 60;

    public static Client createClient() {
        return new OkClient(ClientFactory.createOkHttpClient(TIMEOUT_SECONDS));
    }
}
