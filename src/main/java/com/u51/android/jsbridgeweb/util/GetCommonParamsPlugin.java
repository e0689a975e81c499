package com.u51.android.jsbridgeweb.util;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import app.json.ToastCompat;
import app.util2.ToastUtils;

/**
 * The web container's toasts and message box (the JS method u51GetCommonParams is
 * app.hybrid.plugins.GetCommonParamsPlugin).
 */
public class GetCommonParamsPlugin {

    public static void showToast(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void a(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    public static void showMessage(Context context, String msg) {
        ToastUtils.showToast(context, msg);
    }

    /** A styled toast; a flagged one stays longer. */
    public static void showStyledToast(Context context, boolean flagged, String msg) {
        ToastCompat.makeToast(context, msg, flagged ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** A message box with one button that closes it. */
    public static void showAlert(Context context, String msg) {
        new AlertDialog.Builder(context).setMessage(msg).setPositiveButton("确定", null).show();
    }
}
