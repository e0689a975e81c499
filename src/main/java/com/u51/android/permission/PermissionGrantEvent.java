package com.u51.android.permission;

/**
 * Posted on the event bus once the must-have permissions are granted.
 */
public class PermissionGrantEvent {
}
