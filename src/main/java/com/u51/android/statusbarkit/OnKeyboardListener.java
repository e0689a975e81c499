package com.u51.android.statusbarkit;

/**
 * Has a single abstract method, so it can be implemented with a lambda.
 */
public interface OnKeyboardListener {
    /**
     * boolean visible:软键盘的状态，是展开还是收起 <br />
     * int height:软键盘的高度 <br />
     */
    void onKeyboardChange(boolean visible, int height);
}
