/*
 * Shows and hides a blocking progress dialog and shows toasts for Weex JS. Each module instance
 * keeps one ProgressDialog2 and one ToastCompat. show creates the dialog lazily, and dismiss drops
 * it so the next show builds a fresh one. toast reuses the same toast object, updating its text
 * and duration.
 */
package com.u51.android.weexlib.module;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import app.json.ToastCompat;

import app.ui.dialog.ProgressDialog2;

/**
 * 加载提示模块
 */
public class ENProgressHUDModule extends WXModule {
    public static final String MESSAGE = "message";
    public static final String GRAVITY = "gravity";
    public static final String DURATION = "duration";
    public static final String CENTER = "center";

    private ProgressDialog2 progressDialog;
    private ToastCompat toastCompat;

    @JSMethod
    public void dismiss() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @JSMethod
    public void show() {
        Context context = mWXSDKInstance.getContext();
        // A dialog is built only when the context is an Activity and is made non-cancelable, so
        // only dismiss closes it; with any other context, show does nothing.
        if (progressDialog == null && context instanceof Activity) {
            progressDialog = new ProgressDialog2(context);
            progressDialog.setCancelable(false);
        }
        if (progressDialog != null) {
            progressDialog.show();
        }
    }

    @JSMethod
    public void toast(JSONObject jsonObject) {
        String message = "";
        String position = "";
        int duration = 0;
        try {
            if (jsonObject != null) {
                message = jsonObject.getString(MESSAGE);
                position = jsonObject.getString(GRAVITY);
                // Without a duration key the value stays 0; a parse error keeps the fields read so
                // far and leaves the rest at their defaults.
                if (jsonObject.containsKey(DURATION)) {
                    duration = jsonObject.getInteger(DURATION);
                }
            }
        } catch (Exception e) {
            WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
        }
        // An empty or missing message ends the call without showing anything.
        if (TextUtils.isEmpty(message)) {
            WXLogUtils.e("[WXModalUIModule] toast param parse is null ");
            return;
        }
        // Any duration above 3 maps to LENGTH_LONG and everything else to LENGTH_SHORT: 5 gives
        // long, while 3 or a missing key gives short.
        if (duration > 3) {
            duration = Toast.LENGTH_LONG;
        } else {
            duration = Toast.LENGTH_SHORT;
        }
        if (toastCompat == null) {
            toastCompat = ToastCompat.makeToast(mWXSDKInstance.getContext(),
                    message, duration);
        } else {
            toastCompat.setText(message);
            toastCompat.setDuration(duration);
        }

        // Gravity is set only for the value center; any other position leaves the toast's gravity
        // unchanged.
        if (CENTER.equals(position)) {
            toastCompat.setGravity(Gravity.CENTER, 0, 0);
        }

        toastCompat.show();
    }
}
