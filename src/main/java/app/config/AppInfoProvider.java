/*
 * Supplies the Application, a Context, the app id and the push token.
 */
package app.config;

import android.app.Application;
import android.content.Context;

public interface AppInfoProvider {
    Application getApplication();
    String getAppId();

    Context getContext();

    /** The device's push token. */
    String getDeviceToken();
}
