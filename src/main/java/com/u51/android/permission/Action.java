package com.u51.android.permission;

/**
 * The callback a permission request runs with its granted or denied permissions.
 */
public interface Action<T> {

    void onAction(T data);
}
