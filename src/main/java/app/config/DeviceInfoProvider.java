package app.config;

/**
 * Reports debuggable state, version code and minimum SDK level.
 */
public interface DeviceInfoProvider {
    boolean isDebuggable();

    int getVersionCode();

    int getMinSdk();
}
