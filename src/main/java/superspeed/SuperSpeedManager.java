/*
 * Keeps one shared manager that wraps a SuperSpeedRuntime built from the first Context passed to
 * getInstance; Contexts passed on later calls are ignored. getInstanceWithoutContext uses the
 * app-wide Context from Utils.getApp when there is one. Otherwise it returns the current instance
 * as is, which is null if getInstance has never run.
 */
package superspeed;

import android.content.Context;

import androidx.annotation.NonNull;

import com.u51.android.coreutil.util.Utils;

import offline.model.ProjectManifest;

public class SuperSpeedManager {

    public static SuperSpeedManager instance;

    public final SuperSpeedRuntime runtime;

    public ProjectManifest zipConfig;

    public SuperSpeedManager(SuperSpeedRuntime runtime) {
        this.runtime = runtime;
    }

    /**
     * Synchronized on the class, so two threads calling at once cannot each create a manager.
     */
    public static synchronized SuperSpeedManager getInstance(@NonNull Context context) {
        if (instance == null) {
            instance = new SuperSpeedManager(new SuperSpeedRuntime(context));
        }
        return instance;
    }

    @Deprecated
    public static synchronized SuperSpeedManager getInstanceWithoutContext() {
        if (Utils.getApp() != null) {
            return getInstance(Utils.getApp());
        }
        return instance;
    }

    public SuperSpeedRuntime getRuntime() {
        return runtime;
    }

    public ProjectManifest getZipConfig() {
        return zipConfig;
    }
}
