package weexinfo;

/**
 * Payload of a "weex-performance" tracking request; times in milliseconds, sizes in bytes.
 */
public class PerformanceReport extends TrackPayload {
    public long communicateTime;
    public double jsTemplateSize;
    public long networkTime;
    public long screenRenderTime;
    public long sdkInitInvokeTime;
    public long sdkInitTime;
    public long totalTime;
    public long networkRenderTime;
}
