package weexinfo;

/**
 * Payload of a "weex-error" tracking request.
 */
public class ErrorReport extends TrackPayload {
    public String errorCode;
    public String errorMessage;
}
