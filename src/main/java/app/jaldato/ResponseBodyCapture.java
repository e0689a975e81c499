/*
 * Reports a captured response body's size to the listener; bodyBuffer and bodyStream are public
 * and must be assigned from outside before flushBody is called.
 */
package app.jaldato;

import java.io.ByteArrayOutputStream;

public class ResponseBodyCapture {
    public final NetworkEventListener listener;
    public final String url;
    public ByteArrayOutputStream bodyBuffer;
    public SizedOutputStream bodyStream;

    public ResponseBodyCapture(NetworkEventListener listener, String url) {
        this.listener = listener;
        this.url = url;
    }

    public boolean hasBody() {
        return bodyBuffer != null;
    }

    /**
     * Throws IllegalStateException when no buffer is set; the long written count is narrowed to
     * int.
     */
    public void flushBody() {
        checkBody();
        listener.onStatus(url, bodyBuffer.size(), (int) bodyStream.getWrittenCount());
    }

    public final void checkBody() {
        if (!hasBody()) {
            throw new IllegalStateException("No body found; has createBodySink been called?");
        }
    }
}
