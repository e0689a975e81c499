package app.network;

import java.util.Map;

import app.userinfo.CommonParams;

import retrofit.RequestInterceptor;

/**
 * The default request interceptor of the API clients: adds the common parameters
 * (api.CommonParams.getCommonParams) as query parameters and the app's User-Agent.
 */
public class DefaultRequestInterceptor implements RequestInterceptor {

    @Override
    public void intercept(RequestFacade request) {
        for (Map.Entry<String, String> param : api.CommonParams.getCommonParams().entrySet()) {
            if (param.getValue() != null) {
                request.addQueryParam(param.getKey(), param.getValue());
            }
        }
        request.addHeader("User-Agent", CommonParams.getUserAgent2());
    }
}
