package com.u51.android.coreutil.util;

import android.app.Activity;
import android.app.Application;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.u51.android.eventbus.EventBus;

/**
 * Blankj's Utils (init, getApp) plus the top Activity, Activity lifecycle callbacks, and an
 * {@link AppStatus} posted on the event bus each time the app goes to the foreground or background.
 */
public final class Utils {

    private static final com.blankj.utilcode.util.Utils.OnAppStatusChangedListener STATUS_LISTENER =
            new com.blankj.utilcode.util.Utils.OnAppStatusChangedListener() {
                @Override
                public void onForeground(Activity activity) {
                    EventBus.getDefault().post(new AppStatus(true));
                }

                @Override
                public void onBackground(Activity activity) {
                    EventBus.getDefault().post(new AppStatus(false));
                }
            };

    public static void init(Application app) {
        com.blankj.utilcode.util.Utils.init(app);
        // Registered once however often init runs.
        AppUtils.unregisterAppStatusChangedListener(STATUS_LISTENER);
        AppUtils.registerAppStatusChangedListener(STATUS_LISTENER);
    }

    public static Application getApp() {
        return com.blankj.utilcode.util.Utils.getApp();
    }

    public static Activity getTopActiivty() {
        return ActivityUtils.getTopActivity();
    }

    public static void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApp().registerActivityLifecycleCallbacks(callbacks);
    }

    /** Posted on the event bus when the app comes to the foreground or goes to the background. */
    public static class AppStatus {
        private final boolean foreground;

        public AppStatus(boolean foreground) {
            this.foreground = foreground;
        }

        public boolean isForeground() {
            return foreground;
        }
    }
}
