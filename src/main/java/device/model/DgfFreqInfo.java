package device.model;

/**
 * The server's answer to a fingerprint upload: the device fingerprint id (dgf) and how often, in
 * milliseconds, the device should upload again (freq).
 */
public class DgfFreqInfo {
    private String dgf;
    private long freq;

    public String getDgf() {
        return dgf;
    }

    public long getFreq() {
        return freq;
    }
}
