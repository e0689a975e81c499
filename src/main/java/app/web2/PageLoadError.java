package app.web2;

/**
 * A page load failure, handed to the host with "hybrid_message_client_on_page_received_error".
 */
public class PageLoadError {
    public final int errorCode;
    public final String description;
    public final String failingUrl;

    public PageLoadError(int errorCode, String description, String failingUrl) {
        this.errorCode = errorCode;
        this.description = description;
        this.failingUrl = failingUrl;
    }
}
