/*
 * Static entry point of the permission library. Requests are built through
 * with(context).runtime(), and checks go through one shared StandardChecker.
 * permissionMustBeEnable requests the fixed must-have list, with a StrictDeniedAction to handle
 * denial. Custom consent flags are booleans in a private preferences file; setCustomPermissions
 * writes one and notifies every registered listener.
 */
package com.u51.android.permission;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.u51.android.permission.checker.PermissionChecker;
import com.u51.android.permission.checker.StandardChecker;
import com.u51.android.permission.cutom.U51CustomPermissionListener;
import com.u51.android.permission.runtime.Runtime;
import com.u51.android.permission.source.ContextSource;
import com.u51.android.permission.source.Source;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The permission library's entry: runtime requests, permission checks, the app's settings page,
 * the must-have permissions, and custom permission flags (consents such as
 * "u51.permission.PRIVATE_AGREEMENT") kept in the app's preferences.
 */
public class U51AndPermission {

    /**
     * Shared by hasPermissions and hasImperativePermission.
     */
    private static final PermissionChecker PERMISSION_CHECKER = new StandardChecker();
    private static final String CUSTOM_PERMISSION_PREFS = "u51_custom_permission";
    /** The permissions the app cannot run without. */
    private static final List<String> IMPERATIVE_PERMISSION = Arrays.asList(Manifest.permission.READ_PHONE_STATE);
    /**
     * Keyed by caller-chosen strings, so registering again under the same key replaces the old
     * listener instead of adding another; LinkedHashMap keeps registration order for notification.
     */
    private static final Map<String, U51CustomPermissionListener> CUSTOM_PERMISSION_LISTENERS = new LinkedHashMap<>();

    private static boolean isShowBeforeRequestAlert = true;
    private static U51PermissionProvider u51PermissionProvider;

    public static Options with(Context context) {
        return new Options(new ContextSource(context));
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        return PERMISSION_CHECKER.hasPermission(context, permissions);
    }

    public static List<String> getImperativePermission() {
        // Returns the fixed-size list itself: add and remove throw UnsupportedOperationException,
        // while set would change it for every caller.
        return IMPERATIVE_PERMISSION;
    }

    public static boolean hasImperativePermission(Context context) {
        return PERMISSION_CHECKER.hasPermission(context, IMPERATIVE_PERMISSION);
    }

    public static void permissionWithApp(Application application, Application.ActivityLifecycleCallbacks callbacks) {
        application.registerActivityLifecycleCallbacks(callbacks);
    }

    /**
     * Requests the must-have permissions; refusing them cannot be skipped (StrictDeniedAction).
     */
    public static void permissionMustBeEnable(Activity activity, Action<List<String>> granted) {
        // Converted to an array because the request builder takes varargs.
        String[] permissions = IMPERATIVE_PERMISSION.toArray(new String[0]);
        with(activity).runtime().permission(permissions).onGranted(granted).onDenied(new StrictDeniedAction()).start();
    }

    public static boolean isIsShowBeforeRequestAlert() {
        return isShowBeforeRequestAlert;
    }

    public static U51PermissionProvider getU51PermissionProvider() {
        return u51PermissionProvider;
    }

    public static void setU51PermissionProvider(U51PermissionProvider provider) {
        u51PermissionProvider = provider;
    }

    public static boolean hasCustomPermissions(Context context, String permission) {
        // An unset flag reads as false, so a consent counts as missing until it is explicitly
        // stored.
        return prefs(context).getBoolean(permission, false);
    }

    public static void setCustomPermissions(Context context, String permission, boolean granted) {
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so hasCustomPermissions already sees the new value when the listeners run.
        prefs(context).edit().putBoolean(permission, granted).apply();
        // Iterates over an array copy, so a listener that registers another listener while being
        // notified does not cause a ConcurrentModificationException.
        for (U51CustomPermissionListener listener : CUSTOM_PERMISSION_LISTENERS.values().toArray(new U51CustomPermissionListener[0])) {
            listener.onCustomPermissionChange(permission, granted);
        }
    }

    public static void addU51CustomPermissionListener(String key, U51CustomPermissionListener listener) {
        CUSTOM_PERMISSION_LISTENERS.put(key, listener);
    }

    private static SharedPreferences prefs(Context context) {
        // The application context reaches the same preferences file from any Activity, Service or
        // Application.
        return context.getApplicationContext().getSharedPreferences(CUSTOM_PERMISSION_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * A Uri for a file that another app (the camera) may write: through the FileProvider
     * "<package>.file.path.share" from Android 7 on.
     */
    public static Uri getFileUri(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".file.path.share", file);
        }
        return Uri.fromFile(file);
    }

    public static class Options {

        private final Source mSource;

        Options(Source source) {
            this.mSource = source;
        }

        public Runtime runtime() {
            return new Runtime(mSource);
        }
    }
}
