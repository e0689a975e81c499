/*
 * Callback contract for network traffic: status counts, request and response info, raw events, a
 * hook that may substitute the response stream, and isEnabled; RequestInfo and ResponseInfo
 * declare no members.
 */
package app.jaldato;

import java.io.InputStream;

import javax.annotation.Nullable;

public interface NetworkEventListener {

  void onStatus(final String url, final int bodySize, final int count);

  interface RequestInfo {

  }

  interface ResponseInfo {

  }

  void onResponse(final ResponseInfo responseInfo);

  void onEvent(final String url, final String body);

  void onRequest(final RequestInfo requestInfo);

  @Nullable InputStream onInterceptStream(final String url, final @Nullable String method,
                                          final @Nullable String mimeType, final @Nullable InputStream response, ChannelUtils record);

  boolean isEnabled();
}
