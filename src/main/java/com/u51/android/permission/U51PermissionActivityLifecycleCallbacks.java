package com.u51.android.permission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Lifecycle callbacks that tell when the app comes to the foreground (the first started activity)
 * or goes to the background (the last one stopped), and when an activity is created.
 */
public abstract class U51PermissionActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private int startedCount;

    public abstract void onAppBroughtToForeground(Activity activity);

    public abstract void onAppBroughtToBackground(Activity activity);

    public abstract void activityCreated(Activity activity);

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            onAppBroughtToForeground(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            onAppBroughtToBackground(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
