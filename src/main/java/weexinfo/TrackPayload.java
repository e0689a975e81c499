package weexinfo;

/**
 * The payload of a Weex tracking request: an error or a performance report.
 */
public class TrackPayload {
}
