/*
 * Callbacks for when a dialog shows and when an option is chosen.
 */
package com.u51.android.push.model;

public interface NotifyNotifyListener {

    void onDialogShow();

    void onOptionClick(boolean ok);
}
