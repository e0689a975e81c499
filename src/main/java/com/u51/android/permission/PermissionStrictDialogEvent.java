package com.u51.android.permission;

/**
 * Posted on the event bus when the strict permission dialog shows (true) or closes (false).
 */
public class PermissionStrictDialogEvent {

    public final boolean isShow;

    public PermissionStrictDialogEvent(boolean isShow) {
        this.isShow = isShow;
    }
}
