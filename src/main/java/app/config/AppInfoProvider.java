package app.config;

import android.app.Application;

/**
 * Supplies the host Application and its app id to callers.
 */
public interface AppInfoProvider {
    Application getApplication();
    String getAppId();
}
