package app.jaldato;

/**
 * What a request's record is to the stream interceptor (NetworkEventListener.onInterceptStream);
 * RequestRecord is one.
 */
public interface ChannelUtils {
}
