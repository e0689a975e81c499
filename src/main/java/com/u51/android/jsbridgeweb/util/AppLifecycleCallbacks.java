/*
 * Turns activity start and stop callbacks into app foreground and background events for one
 * listener. Only onActivityStarted and onActivityStopped change the counter; the other callbacks
 * do nothing.
 */
package com.u51.android.jsbridgeweb.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts the app's started activities: the first one started means the app came to the
 * foreground, the last one stopped that it went to the background.
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final Application application;
    public HybridListener listener;
    /**
     * The number of activities currently between onStart and onStop.
     */
    public int started;

    public AppLifecycleCallbacks(Application application) {
        this.application = application;
    }

    public void setListener(HybridListener listener) {
        this.listener = listener;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment tests the old value, so only the step from 0 to 1 reports foreground. A
        // second activity starting (1 to 2) stays silent.
        if (started++ == 0 && listener != null) {
            listener.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement tests the new value, so only the step from 1 to 0 reports background.
        // Switching screens goes 1, 2, 1 and reports nothing.
        if (--started == 0 && listener != null) {
            listener.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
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
