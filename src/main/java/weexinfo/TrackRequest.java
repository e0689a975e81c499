package weexinfo;

/**
 * The body POSTed to the Weex tracking server: what happened (eventType), when, on which page
 * instance, with the app's context in extra and the event's details in payload.
 */
public class TrackRequest {
    public String eventType;
    public long timestamp;
    public String instanceId;
    public RequestExtra extra;
    public TrackPayload payload;

    public static class RequestExtra {
        public String appVersion;
        public String networkType;
        public String pageName;
        public String userName;
        public String sdkVersion;
        public String extra;
    }
}
