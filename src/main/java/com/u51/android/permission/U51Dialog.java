package com.u51.android.permission;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

/**
 * The base of the permission library's dialogs: a Dialog without the system title bar.
 */
public class U51Dialog extends Dialog {

    public U51Dialog(Context context, int themeResId) {
        super(context, themeResId);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }
}
