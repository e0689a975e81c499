/*
 * Contract for deciding whether the given permissions are held for a context, taking the names
 * either as varargs or as a list.
 */
package com.u51.android.permission.checker;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.List;

public interface PermissionChecker {

    boolean hasPermission(Context context, String... permissions);

    boolean hasPermission(@NonNull Context context, @NonNull List<String> permissions);

}
