/*
 * Pairs a listener and URL with mutable counters: attempts starting at 0 and lastStatus starting
 * at -1.
 */
package app.jaldato;

public class RequestRecord implements ChannelUtils {

    public final NetworkEventListener listener;
    public final String url;
    public int attempts = 0;
    public int lastStatus = -1;

    public RequestRecord(NetworkEventListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

}
