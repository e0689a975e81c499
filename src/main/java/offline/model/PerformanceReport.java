/*
 * Gson model for a performance report. It holds a fixed os value, memory, network, and nested
 * webview start and load-url timings, all filled through setters only.
 */
package offline.model;

import com.google.gson.annotations.SerializedName;

public class PerformanceReport {

    @SerializedName("os")
    private String os = "Android";

    @SerializedName("memory")
    private long memory;

    @SerializedName("network")
    private String network;

    @SerializedName("timing")
    private TimingInfo timing;

    public void setMemory(long memory) {
        this.memory = memory;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public void setTiming(TimingInfo timing) {
        this.timing = timing;
    }

    /**
     * Nested timing block that is serialized under the "timing" key; its two long values are set
     * independently.
     */
    public static class TimingInfo {

        @SerializedName("webviewStart")
        private long webviewStart;

        @SerializedName("webviewLoadUrl")
        private long webviewLoadUrl;

        public void setWebviewLoadUrl(long webviewLoadUrl) {
            this.webviewLoadUrl = webviewLoadUrl;
        }

        public void setWebviewStart(long webviewStart) {
            this.webviewStart = webviewStart;
        }
    }
}
