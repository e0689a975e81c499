/*
 * A BaseClient whose endpoint and interceptor are given at construction, with fallbacks to the
 * default endpoint and the default interceptor.
 */
package app.network.service;

import android.text.TextUtils;

import retrofit.RequestInterceptor;

import app.network.DefaultRequestInterceptor;

public class CustomEndpointService extends BaseClient {

  public String endPoint;
  public RequestInterceptor requestInterceptor;

  public CustomEndpointService(String endPoint, RequestInterceptor requestInterceptor) {
    this.endPoint = endPoint;
    this.requestInterceptor = requestInterceptor;
  }

  public static CustomEndpointService create(String endPoint, RequestInterceptor requestInterceptor) {
    return new CustomEndpointService(endPoint, requestInterceptor);
  }

  @Override
  public String getEndPoint() {
    // Read on every service build, so an empty or null endPoint gives DEFAULT_END_POINT.
    return !TextUtils.isEmpty(endPoint) ? endPoint : DEFAULT_END_POINT;
  }

  @Override
  public RequestInterceptor getRequestInterceptor() {
    // A null interceptor yields a new DefaultRequestInterceptor on each call.
    return requestInterceptor == null ? new DefaultRequestInterceptor() : requestInterceptor;
  }
}
