package network;

import app.network.service.BaseClient;
import network.api.StringConverter;

import retrofit.RequestInterceptor;
import retrofit.converter.Converter;

/**
 * Client of the monitoring (ixvato) log server. Bodies go out as the raw JSON strings the use
 * cases build, so it uses {@link StringConverter} like {@link network.api.ApiClient}.
 */
public class IxvaToClient extends BaseClient {
    private static volatile IxvaToClient instance;

    public static IxvaToClient getInstance() {
        if (instance == null) {
            synchronized (IxvaToClient.class) {
                if (instance == null) {
                    instance = new IxvaToClient();
                }
            }
        }
        return instance;
    }

    @Override
    public String getEndPoint() {
        return "https://monitor.example";
    }

    @Override
    public RequestInterceptor getRequestInterceptor() {
        return null;
    }

    @Override
    public Converter getConverter() {
        return new StringConverter();
    }
}
