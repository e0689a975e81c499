/*
 * Tracks foreground and background by counting resumed activities, and starts a new log sequence
 * when the app returns after a long enough gap; start registers one shared tracker with the
 * Application.
 */
package app.session;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;

import app.appctx.LoggerManager;
import app.logger2.LogSequence;

/**
 * Starts a new log sequence (LogSequence.renewSequenceId) when the app comes back to the
 * foreground after more than LogSequence.sessionTimeout in the background.
 */
public class SessionTracker implements Application.ActivityLifecycleCallbacks {
    private static SessionTracker instance;
    private int resumed;
    private long backgroundSince;

    /**
     * Waits for LoggerManager's context; once a tracker is registered, later calls do nothing, so
     * the callbacks are never registered twice.
     */
    public static synchronized void start() {
        Context context = LoggerManager.getContext();
        if (instance == null && context != null && context.getApplicationContext() instanceof Application) {
            instance = new SessionTracker();
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(instance);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Only the resume that lifts the count from zero, after a recorded pause, can renew: e.g.
        // timeout 30000, paused at 5000, resumed at 40000 gives 35000 > 30000, so a new sequence
        // starts.
        if (resumed++ == 0 && backgroundSince > 0
                && SystemClock.elapsedRealtime() - backgroundSince > LogSequence.sessionTimeout) {
            LogSequence.renewSequenceId(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (--resumed == 0) {
            // Stamped at each drop to zero, even in the short gap between two of the app's own
            // activities.
            backgroundSince = SystemClock.elapsedRealtime();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
