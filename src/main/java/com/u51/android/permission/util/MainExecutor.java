package com.u51.android.permission.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread.
 */
public class MainExecutor {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public void postDelayed(Runnable r, long delayMillis) {
        HANDLER.postDelayed(r, delayMillis);
    }
}
