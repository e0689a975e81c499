/*
 * Combines two checks: a permission set passes only when StandardChecker grants it and
 * StrictChecker's probes also succeed.
 */
package com.u51.android.permission.checker;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

/**
 * Granted only when both the standard check and the strict probes pass.
 */
public final class DoubleChecker implements PermissionChecker {

    private static final PermissionChecker STANDARD_CHECKER = new StandardChecker();
    private static final PermissionChecker STRICT_CHECKER = new StrictChecker();

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull String... permissions) {
        return hasPermission(context, Arrays.asList(permissions));
    }

    @Override
    public boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions) {
        // && short-circuits, so the probes, which use the real services, run only after the
        // standard check passes.
        return STANDARD_CHECKER.hasPermission(context, permissions) && STRICT_CHECKER.hasPermission(context, permissions);
    }
}
