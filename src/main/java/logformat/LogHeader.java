package logformat;

/**
 * Header of a packed log file (see LogPacker): who sent it and the time span it covers.
 */
public class LogHeader {
    public int userId;
    public String appVersion;
    public String deviceId;
    public long startTime;
    public long endTime;
    public double version;
    public int osType;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setVersion(double version) {
        this.version = version;
    }

    public void setOsType(int osType) {
        this.osType = osType;
    }
}
