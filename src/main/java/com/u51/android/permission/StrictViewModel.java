/*
 * Holds optional text overrides for the strict permission dialog: two button labels and two
 * messages, one for the rationale prompt and one for the settings prompt. Each field starts null.
 * The dialog falls back to its own strings only when the whole model is null, not per field.
 */
package com.u51.android.permission;

import androidx.annotation.Keep;

@Keep
public class StrictViewModel {

    private CharSequence cancelLabel;
    private CharSequence okLabel;
    private CharSequence msg;
    private CharSequence strictMsg;

    public CharSequence getCancelLabel() {
        return cancelLabel;
    }

    public CharSequence getMsg() {
        return msg;
    }

    public CharSequence getOkLabel() {
        return okLabel;
    }

    public CharSequence getStrictMsg() {
        return strictMsg;
    }

    public void setCancelLabel(CharSequence cancelLabel) {
        this.cancelLabel = cancelLabel;
    }

    public void setMsg(CharSequence msg) {
        this.msg = msg;
    }

    public void setOkLabel(CharSequence okLabel) {
        this.okLabel = okLabel;
    }

    public void setStrictMsg(CharSequence strictMsg) {
        this.strictMsg = strictMsg;
    }
}
