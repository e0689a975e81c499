/*
 * Keeps one application-wide Context in a static field. Only the first init call stores it, and
 * getContext returns null until then.
 */
package app.core;

import android.content.Context;

public class AppContext {
    public static Context context;

    public static void init(Context context) {
        if (AppContext.context == null) {
            AppContext.context = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return context;
    }
}
