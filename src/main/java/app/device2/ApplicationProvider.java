/*
 * Gives code without a context access to the Application object.
 */
package app.device2;

import android.app.Application;

public interface ApplicationProvider {
    Application getApplication();
}
