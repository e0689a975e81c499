/*
 * Texts, buttons and a listener for a notification tip; lastIntervalOfDay starts at
 * Float.MAX_VALUE.
 */
package com.u51.android.push.model;

public class NotifyTipParams {

    public String title;
    public String message;
    public float lastIntervalOfDay = Float.MAX_VALUE;
    public String btnPositive, btnNegative;
    public NotifyNotifyListener notifyListener;

}
