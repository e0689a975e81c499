/*
 * Holds three endpoint URL strings for a UseCase subclass. Its inner request interceptor runs the
 * default interceptor's work first, then adds a send time and a service query parameter to every
 * request.
 */
package app.logging;

import app.appinfo.LoggerInitializer;

import com.enniu.android.welvatra.domain.UseCase;

import app.network.DefaultRequestInterceptor;
import retrofit.RequestInterceptor;

public abstract class ApiConfig extends UseCase {
    public String baseUrl = "https://click.tracking.example";
    public String devUrl = "http://10.0.41.137:7074";
    public String fallbackUrl = "https://click.tracking.example";

    public class ParamInterceptor extends DefaultRequestInterceptor {
        @Override
        public void intercept(RequestInterceptor.RequestFacade request) {
            super.intercept(request);
            // Epoch milliseconds at interception time, turned into a string by concatenation.
            request.addQueryParam("send_time", System.currentTimeMillis() + "");
            request.addQueryParam("service", LoggerInitializer.logServerUrl);
        }
    }
}
