package com.u51.android.permission.cutom;

/**
 * Told when a custom permission flag (for example "u51.permission.PRIVATE_AGREEMENT") is set.
 */
public interface U51CustomPermissionListener {

    void onCustomPermissionChange(String permission, boolean granted);
}
