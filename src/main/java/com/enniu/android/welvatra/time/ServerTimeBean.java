package com.enniu.android.welvatra.time;

/**
 * The server's clock, as the server-time endpoint answers it: {"milliseconds": ...}.
 */
public class ServerTimeBean {

    private long milliseconds;

    public long getMilliseconds() {
        return milliseconds;
    }
}
