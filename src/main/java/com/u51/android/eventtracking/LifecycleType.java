/*
 * Names the two page lifecycle states tracked here: resume and pause.
 */
package com.u51.android.eventtracking;

public enum LifecycleType {
    /**
     * 页面onResume
     */
    onResume,
    /**
     * 页面onPause
     */
    onPause
}
