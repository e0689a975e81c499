/*
 * Adapts a plain Context to the Source contract for permission handling: it answers whether a
 * permission rationale should be shown and launches activities. Activity contexts get the
 * Activity's own methods. Any other context, such as an Application, gets NEW_TASK launches and a
 * reflective rationale lookup on its PackageManager.
 */
package com.u51.android.permission.source;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.lang.reflect.Method;

/**
 * ContextSource
 *
 */
public class ContextSource extends Source {

    /**
     * The only state; every method reads it, and whether it is an Activity picks the branch taken.
     */
    private Context mContext;

    public ContextSource(Context context) {
        this.mContext = context;
    }

    @Override
    public Context getContext() {
        return mContext;
    }

    @Override
    public boolean isShowRationalePermission(String permission) {
        return isShowRationalePermission(mContext, permission);
    }

    @Override
    public void startActivity(Intent intent) {
        Context context = mContext;
        if (context instanceof Activity) {   // Activity Context
            context.startActivity(intent);
        } else {            // Other Context, like Application.etc
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // A non-Activity context cannot return a result, so that branch launches a plain NEW_TASK
        // activity and requestCode is dropped.
        Context context = mContext;
        if (context instanceof Activity) {   // Activity Context
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {            // Other Context, like Application.etc
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mContext.startActivity(intent);
        }
    }

    /**
     * Before Android M, runtime permissions do not exist, so no rationale is ever needed and false
     * is returned at once.
     */
    public static boolean isShowRationalePermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        if (context instanceof Activity) {
            return ((Activity) context).shouldShowRequestPermissionRationale(permission);
        }
        // Without an Activity, the method is looked up by name on the runtime PackageManager class
        // and called reflectively.
        PackageManager manager = context.getPackageManager();
        Class<?> clazz = manager.getClass();
        try {
            Method method = clazz.getMethod("shouldShowRequestPermissionRationale", String.class);
            if (!method.isAccessible()) {
                method.setAccessible(true);
            }
            return (Boolean) method.invoke(manager, permission);
        } catch (Exception e) {
            return false;
        }
    }
}
