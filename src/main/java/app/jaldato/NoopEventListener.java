/*
 * A do-nothing default listener: every callback routes to clearState, which calls
 * EventHolder.getCurrent and returns null, and nothing is recorded or kept.
 */
package app.jaldato;

import java.io.InputStream;

import javax.annotation.Nullable;

public class NoopEventListener implements NetworkEventListener {
  public static NetworkEventListener instance = null;

  /**
   * Lazily creates one shared instance under the class lock; the field is public and non-final, so
   * callers can also replace or reset it directly.
   */
  public static synchronized NetworkEventListener getInstance() {
    if (instance == null) {
      instance = new NoopEventListener();
    }
    return instance;
  }

  @Override public void onStatus(String url, int bodySize, int count) {
    recordStatus(url, bodySize, count);
  }

  @Override public void onResponse(ResponseInfo responseInfo) {
    clearState();
  }

  @Override public void onEvent(String url, String body) {
    recordEvent(url, body);
  }

  @Override public void onRequest(RequestInfo requestInfo) {
    clearState();
  }

  /**
   * Returns the given stream unchanged, including null.
   */
  @Override public @Nullable InputStream onInterceptStream(String url, @Nullable String method,
                                                           @Nullable String mimeType, @Nullable InputStream response, ChannelUtils record) {
    clearState();
    return response;
  }

  /**
   * Reports false after the same no-op clearState call.
   */
  @Override public boolean isEnabled() {
    clearState();
    return false;
  }

  public void recordStatus(String url, int bodySize, int count) {
    clearState();
  }

  public final @Nullable EventHolder clearState() {
    EventHolder.getCurrent();
    return null;
  }

  public final void recordEvent(String url, String body) {
    clearState();
  }
}
