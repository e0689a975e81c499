package app.config;

/**
 * Reports debuggable state, version code and minimum SDK level.
 */
public interface DeviceInfoProvider {
    boolean isDebuggable();

    int getVersionCode();

    int getMinSdk();

    /** The web pages' title bar: background and text colours (ARGB) and whether the title is centred. */
    int getBackgroundColor();

    int getForegroundColor();

    boolean isTitleCentered();
}
