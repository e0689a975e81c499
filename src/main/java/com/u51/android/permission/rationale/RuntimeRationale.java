/*
 * Shows the rationale as a modal alert with the caller's message; its two buttons resume or
 * abandon the pending request through the executor. getApplicationName gives callers the app's
 * label for building such a message.
 */
package com.u51.android.permission.rationale;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.u51.android.permission.R;
import com.u51.android.permission.Rationale;
import com.u51.android.permission.RequestExecutor;
import com.u51.android.permission.U51PermissionAlertDialog;

import java.util.List;

/**
 * Shows the caller's explanation before the system request: allow goes on, cancel stops.
 */
public class RuntimeRationale implements Rationale<List<String>> {

    public String msg;

    public RuntimeRationale(String msg) {
        this.msg = msg;
    }

    @Override
    public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
        final U51PermissionAlertDialog dialog = new U51PermissionAlertDialog(context);
        // Not cancelable, so back or a tap outside cannot close it without calling either execute
        // or cancel.
        dialog.setCancelable(false);
        dialog.setMessage(msg);
        dialog.setPositiveButton(R.string.allow, v -> {
            // Dismissed before the executor runs, so the dialog is gone before the next step of
            // the request shows.
            dialog.dismiss();
            executor.execute();
        });
        dialog.setNegativeButton(R.string.cancel, v -> {
            dialog.dismiss();
            executor.cancel();
        });
        dialog.show();
    }

    public static String getApplicationName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
    }
}
