/*
 * Runs one permission request, or one trip to the app's settings page, inside a short-lived
 * activity and reports back when it ends. The static starters store the listener in a shared
 * static field and put the operation code in the intent. onCreate reads the code and opens the
 * matching system screen. Either system callback calls callback, which notifies the listener once
 * and finishes.
 */
package com.u51.android.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

/**
 * A see-through Activity with no view that asks the system for permissions, or opens the app's
 * settings page, and tells its listener when that is over.
 */
public final class PermissionActivity extends Activity {

    private static final String KEY_INPUT_OPERATION = "KEY_INPUT_OPERATION";
    private static final String KEY_INPUT_PERMISSIONS = "KEY_INPUT_PERMISSIONS";
    /**
     * The operation codes double as the request codes for requestPermissions and
     * startActivityForResult.
     */
    private static final int VALUE_INPUT_PERMISSION = 1;
    private static final int VALUE_INPUT_PERMISSION_SETTING = 2;

    /**
     * Holds a single listener; a second start before the first one finishes replaces it, and the
     * first caller is then not told.
     */
    private static RequestListener sRequestListener;

    public static void requestPermission(Context context, String[] permissions, RequestListener requestListener) {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION);
        intent.putExtra(KEY_INPUT_PERMISSIONS, permissions);
        start(context, intent);
    }

    public static void permissionSetting(Context context, RequestListener requestListener) {
        sRequestListener = requestListener;
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(KEY_INPUT_OPERATION, VALUE_INPUT_PERMISSION_SETTING);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // startActivity from a non-Activity context, such as an Application, needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int operation = intent.getIntExtra(KEY_INPUT_OPERATION, 0);
        // Below Android 6.0, a request operation does not match here; it reaches the else branch
        // and finishes without calling the listener.
        if (operation == VALUE_INPUT_PERMISSION && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(intent.getStringArrayExtra(KEY_INPUT_PERMISSIONS), VALUE_INPUT_PERMISSION);
        } else if (operation == VALUE_INPUT_PERMISSION_SETTING) {
            Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(settings, VALUE_INPUT_PERMISSION_SETTING);
        } else {
            // An unknown or missing operation (the default 0) ends the activity at once.
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        callback();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        callback();
    }

    private void callback() {
        // The field is read and cleared before the listener runs, so a new request started by the
        // listener stores a fresh listener that this clear does not wipe.
        RequestListener listener = sRequestListener;
        sRequestListener = null;
        if (listener != null) {
            listener.onRequestCallback();
        }
        finish();
    }

    public interface RequestListener {
        void onRequestCallback();
    }
}
