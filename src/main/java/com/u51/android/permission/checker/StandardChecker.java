/*
 * Checks permissions using both runtime grants and AppOps. A list passes only if every permission
 * is granted and each one that maps to an AppOps operation is allowed or foreground-only. The
 * varargs form wraps its array as a list and delegates to the list form.
 */
package com.u51.android.permission.checker;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

public final class StandardChecker implements PermissionChecker {

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // Below Android 6.0 permissions are granted at install time, so every request passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        AppOpsManager appOpsManager = null;
        // An empty list passes. The AppOpsManager is fetched lazily, at most once per call, and
        // only when some permission maps to an op.
        for (String permission : permissions) {
            // 如果这个权限没有授予
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_DENIED) {
                return false;
            }

            // 检查这个权限对应的 AppOps 是否被禁止了
            String appOpsPermission = AppOpsManager.permissionToOp(permission);
            // Permissions with no AppOps counterpart rely only on the runtime grant checked above.
            if (TextUtils.isEmpty(appOpsPermission)) {
                continue;
            }
            if (appOpsManager == null) {
                appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            }
            int mode = appOpsManager.checkOpNoThrow(appOpsPermission, Process.myUid(), context.getPackageName());
            // MODE_FOREGROUND counts as granted. Ignored, errored or default modes fail the whole
            // check at once.
            if (mode != AppOpsManager.MODE_ALLOWED && mode != AppOpsManager.MODE_FOREGROUND) {
                return false;
            }
        }

        return true;
    }

}
