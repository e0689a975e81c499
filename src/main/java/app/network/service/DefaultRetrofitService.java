/*
 * Creates one shared client lazily, overriding the base client's endpoint and request interceptor
 * hooks with default values.
 */
package app.network.service;

import retrofit.RequestInterceptor;

import app.network.DefaultRequestInterceptor;

public class DefaultRetrofitService extends BaseClient {

  public static volatile DefaultRetrofitService instance;

  public static DefaultRetrofitService getInstance() {
    // Double-checked locking: the volatile field lets the second check inside the lock see another
    // thread's instance, so only one gets created.
    if (instance == null) {
      synchronized (DefaultRetrofitService.class) {
        if (instance == null) {
          instance = new DefaultRetrofitService();
        }
      }
    }
    return instance;
  }

  @Override
  public String getEndPoint() {
    return DEFAULT_END_POINT;
  }

  @Override
  public RequestInterceptor getRequestInterceptor() {
    return new DefaultRequestInterceptor();
  }
}
