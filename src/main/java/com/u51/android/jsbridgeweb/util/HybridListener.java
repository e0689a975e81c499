package com.u51.android.jsbridgeweb.util;

/** Told when the app comes to the foreground or goes to the background. */
public interface HybridListener {
    void onAppForeground();

    void onAppBackground();
}
