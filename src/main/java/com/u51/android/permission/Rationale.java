package com.u51.android.permission;

import android.content.Context;

/**
 * Explains a request to the user before it is made; the executor goes on or cancels.
 */
public interface Rationale<T> {

    void showRationale(Context context, T data, RequestExecutor executor);
}
