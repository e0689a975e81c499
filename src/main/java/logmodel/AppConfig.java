package logmodel;

import com.u51.loggerkit.microlog.loggerparams.type.U51GapType;

/**
 * Logger settings given to app.appctx.LoggerManager.initWithConfig: uploadUrl, logServerUrl (the
 * service name of the records and of the zip uploads) and the zip send interval in ms.
 */
public class AppConfig {
    public static String defaultGap = U51GapType.Native.getGap();
    public static String defaultUserAgent = "Android";

    private final String uploadUrl;
    private final String logServerUrl;
    private final long sendInterval;

    public AppConfig(String uploadUrl, String logServerUrl, long sendInterval) {
        this.uploadUrl = uploadUrl;
        this.logServerUrl = logServerUrl;
        this.sendInterval = sendInterval;
    }

    public String getUploadUrl() {
        return uploadUrl;
    }

    public String getLogServerUrl() {
        return logServerUrl;
    }

    public long getSendInterval() {
        return sendInterval;
    }
}
