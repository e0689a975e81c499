package com.talteza.auto.start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import java.util.List;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program under Robolectric: the Application from the manifest, then the launcher, or
 * the Activity that a deep link (first argument, e.g. vala:///home) resolves to. It follows the
 * Activities each one starts and prints what the last one shows.
 */
public class Start {

    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) {
            System.setProperty("start.uri", args[0]);
        }
        // The stand-in server, with the setting that points the code's hosts at it.
        standin.server.StandInServer.start();
        Result result = new JUnitCore().run(Run.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Starts the launcher, or the deep link's Activity; returns the Activity shown at the end. */
    public static Activity start(String uri) throws ClassNotFoundException {
        Intent intent = uri == null
                ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                : new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0);
        if (found.isEmpty()) {
            throw new IllegalArgumentException("No Activity takes " + intent);
        }
        Activity shown = launch(intent, found.get(0).activityInfo.name);
        for (Intent next; (next = Shadows.shadowOf(shown).getNextStartedActivity()) != null; ) {
            shown = launch(next, next.getComponent().getClassName());
        }
        return shown;
    }

    @SuppressWarnings("unchecked")
    private static Activity launch(Intent intent, String className) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity(type, intent.setClassName(
                        RuntimeEnvironment.getApplication(), className)).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /** What the screen shows: one line a visible view, with its text where it has one. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder(activity.getClass().getName()).append('\n');
        describe(activity.getWindow().getDecorView(), 1, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("  ".repeat(depth)).append(view.getClass().getSimpleName())
                    .append(": ").append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            System.out.print(screen(start(System.getProperty("start.uri"))));
        }
    }
}
