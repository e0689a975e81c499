package client;

import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * The client BaseClient uses while the network library logs (Logger.enabled): OkHttp with the
 * default timeouts; the adapter logs each request and response in full.
 */
public class DebugClientFactory {

    public static Client createClient() {
        return new OkClient(ClientFactory.createOkHttpClient(ClientFactory.TIMEOUT_SECONDS));
    }
}
