/*
 * Choices for hiding the status bar, navigation bar, both, or neither.
 */
package com.u51.android.statusbarkit;

/**
 * 是否将通知栏和导航栏隐藏的枚举类型
 */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR, FLAG_HIDE_NAVIGATION_BAR, FLAG_HIDE_BAR, FLAG_SHOW_BAR
}
