// Stand-in for FlutterBoost (com.idlefish.flutterboost), the Flutter page router, which is not
// served here, with its Flutter engine (see io/flutter). It keeps the members the app calls:
// setup() tracks the current Activity, and open() shows the named page in a plain container.
package com.idlefish.flutterboost;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import io.flutter.embedding.engine.FlutterEngine;
import java.util.HashMap;

public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private Application application;
    private Activity currentActivity;
    private final FlutterEngine engine = new FlutterEngine();

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void setup(Application app) {
        application = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override public void onActivityCreated(Activity a, Bundle b) { currentActivity = a; }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityResumed(Activity a) { currentActivity = a; }
            @Override public void onActivityPaused(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            @Override public void onActivityDestroyed(Activity a) {
                if (currentActivity == a) currentActivity = null;
            }
        });
    }

    public FlutterEngine getEngine() {
        return engine;
    }

    public Activity currentActivity() {
        return currentActivity;
    }

    /** Opens the page: starts the container from the current Activity, else from the app. */
    public void open(FlutterBoostRouteOptions options) {
        Context from = currentActivity != null ? currentActivity : application;
        Intent intent = new Intent(from, FlutterBoostActivity.class)
                .putExtra(FlutterBoostActivity.EXTRA_URL, options.pageName())
                .putExtra(FlutterBoostActivity.EXTRA_ARGUMENTS, new HashMap<>(options.arguments()));
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (from instanceof Activity && options.requestCode() != 0) {
            ((Activity) from).startActivityForResult(intent, options.requestCode());
        } else {
            from.startActivity(intent);
        }
    }
}
