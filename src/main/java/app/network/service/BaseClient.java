/*
 * Base for Retrofit API clients: a subclass supplies the endpoint and request interceptor, and may
 * supply a converter or OkHttp client. The create methods turn these into a RestAdapter and a
 * service proxy. Each create call builds a fresh adapter, while all adapters share one static
 * thread pool for requests and deliver callbacks on the main thread. Every failure passes through
 * an error handler that reports it to the listener registered with WelvaTraManager before Retrofit
 * passes it on.
 */
package app.network.service;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import client.LongTimeoutClientFactory;

import com.squareup.okhttp.OkHttpClient;

import java.io.IOException;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.network.HostSetting;
import app.welvatra.Logger;
import app.welvatra.WelvaTraManager;
import app.welvatra.NetworkCallback;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.android.MainThreadExecutor;
import retrofit.client.Response;
import retrofit.converter.Converter;
import retrofit.mime.MimeUtil;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;

public abstract class BaseClient {

  public static final String DEFAULT_END_POINT = "https://api.service.example";

  public static final String TAG = "RetrofitLog";

  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

  /**
   * With 4 processors this gives 5 core threads. Because the work queue is unbounded, requests
   * that arrive while the core threads are busy wait in it rather than starting new threads.
   */
  private static final int CORE_POOL_SIZE = 1 + CPU_COUNT;
  private static final int KEEP_ALIVE = 1;
  private static final int MAXIMUM_POOL_SIZE = 128;
  private static final BlockingQueue<Runnable> apiWorkQueue = new LinkedBlockingQueue<>();

  private static final ThreadFactory apiThreadFactory = new ThreadFactory() {
    public final AtomicInteger threadCounter = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "RetrofitServiceThread #" + threadCounter.getAndIncrement());
      thread.setPriority(Thread.NORM_PRIORITY - 1); // Lower our priority a bit.
      return thread;
    }
  };

  private static final ThreadPoolExecutor executor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
          TimeUnit.SECONDS, apiWorkQueue, apiThreadFactory);

  public abstract String getEndPoint();

  public abstract RequestInterceptor getRequestInterceptor();

  /**
   * Null means no custom converter, and getRetrofitBuilder then leaves the builder's default in
   * place.
   */
  public Converter getConverter() {
    return null;
  }

  public OkHttpClient getOkHttpClient() {
    return null;
  }

  @NonNull
  private ErrorHandler getErrorHandler() {
    return new ErrorHandler() {
      @Override
      public Throwable handleError(RetrofitError cause) {
        monitorError(cause);
        // The same error is returned, so reporting never changes what the caller of the service
        // sees.
        return cause;
      }
    };
  }

  @Nullable
  private String getOriginalUrl(Response response) {
    if (response == null) {
      return "";
    }
    String url = response.getUrl();
    if (!TextUtils.isEmpty(url)) {
      if (url.contains("?")) {
        url = url.substring(0, url.indexOf("?"));
      }

    }
    return url;
  }

  private String getResponseResultString(final Response response) {

    try {

      if (response == null || response.getBody() == null) {
        return "";
      }
      TypedInput typedInput = response.getBody();
      // Only bodies already held in memory as a TypedByteArray are decoded, using the MIME type's
      // charset or UTF-8 when none is named. Other body types, and a charset that raises an
      // IOException, yield an empty string.
      if (typedInput instanceof TypedByteArray) {
        byte[] bodyBytes = ((TypedByteArray) typedInput).getBytes();
        String charset = MimeUtil.parseCharset(typedInput.mimeType(), "UTF-8");

        return new String(bodyBytes, charset);
      }
    }catch (IOException ex){
      ex.printStackTrace();
    }
    return "";
  }

  @NonNull
  private RestAdapter.Builder getRetrofitBuilder(boolean loggerEnable, boolean enableLongTimeOut) {
    RestAdapter.Builder retrofitBuilder = new RestAdapter.Builder();
    // The subclass endpoint, or the default when it is empty, is passed through HostSetting.apply
    // before use.
    if(!TextUtils.isEmpty(getEndPoint())) {
      retrofitBuilder.setEndpoint(HostSetting.apply(getEndPoint()));
    }
    else{
      retrofitBuilder.setEndpoint(HostSetting.apply(DEFAULT_END_POINT));
    }
    if (getRequestInterceptor() != null) {
      retrofitBuilder.setRequestInterceptor(getRequestInterceptor());
    }
    if (getConverter() != null) {
      retrofitBuilder.setConverter(getConverter());
    }
    // Client choice goes in order. A subclass OkHttp client wins and is wrapped with the logging
    // flag. Otherwise the long-timeout or standard factory client is used, but only when logging
    // is on for this call. Failing that, the debug client is used when Logger is enabled. If none
    // of these applies, the builder's default is kept.
    if (getOkHttpClient() != null) {
      retrofitBuilder.setClient(client.ClientFactory.createClient(getOkHttpClient(), loggerEnable));
    } else if (loggerEnable) {
      if(enableLongTimeOut){
        retrofitBuilder.setClient(LongTimeoutClientFactory.createClient());
      }else
        retrofitBuilder.setClient(client.ClientFactory.createClient());
    } else if (Logger.enabled) {
      retrofitBuilder.setClient(client.DebugClientFactory.createClient());
    }
    // HTTP work runs on the shared pool, and callbacks are posted to the Android main thread.
    retrofitBuilder.setExecutors(executor, new MainThreadExecutor());
    retrofitBuilder.setErrorHandler(getErrorHandler());
    if (Logger.enabled) {
      retrofitBuilder.setLogLevel(RestAdapter.LogLevel.FULL)
              .setLog(new RestAdapter.Log() {
                @Override
                public void log(String message) {
                  Logger.debug(TAG, message);
                }
              });
    }

    return retrofitBuilder;
  }

  // Reports the failure to the registered listener, with URL, status and body for HTTP errors
  private void monitorError(RetrofitError retrofitError) {
    NetworkCallback errorListener = WelvaTraManager.getErrorListener();
    if (retrofitError != null && errorListener != null) {
      errorListener.onError(retrofitError);
      // Network and conversion failures, or an HTTP error without a response, get only the onError
      // call above.
      if (retrofitError.getKind() == RetrofitError.Kind.HTTP && retrofitError.getResponse() != null) {
        Response response = retrofitError.getResponse();
        String rawUrl = getOriginalUrl(response);
        String resultString = getResponseResultString(response);
        errorListener.onResponse(rawUrl, response.getStatus(), resultString);
      }
    }
  }

  /**
   * Logging defaults to WelvaTraManager.isEnabled().
   */
  public final <T> T createRetrofitService(Class<T> clazz) {
    return createRetrofitService(clazz, WelvaTraManager.isEnabled());
  }

  public final <T> T createRetrofitService(Class<T> clazz, boolean loggerEnable) {
    // Each call builds a new RestAdapter from the current subclass settings, so later changes
    // affect only services created afterwards.
    RestAdapter.Builder retrofitBuilder = getRetrofitBuilder(loggerEnable,false);
    RestAdapter retrofitAdapter = retrofitBuilder.build();
    return retrofitAdapter.create(clazz);
  }

  public final <T> T createLongTimeOutService(Class<T> clazz){
    return createLongTimeOutService(clazz,WelvaTraManager.isEnabled());
  }

  public final <T> T createLongTimeOutService(Class<T> clazz, boolean loggerEnable){
    // Asks for the long-timeout client, which getRetrofitBuilder applies only when no OkHttp
    // client is supplied and logging is on.
    RestAdapter.Builder retrofitBuilder = getRetrofitBuilder(loggerEnable,true);
    RestAdapter retrofitAdapter = retrofitBuilder.build();
    return retrofitAdapter.create(clazz);
  }
}
