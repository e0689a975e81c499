/*
 * Handles a denied runtime permission by showing a dialog that back presses and outside touches
 * cannot close, where declining ends the process. onAction either hands itself to
 * DeniedDialogActivity when the context is an Application, or builds the message and the dialog
 * itself, and setOptionBtnClick then wires the buttons. On return from the settings screen, both
 * the onComeback callback and onResume run checkPermission, which reports the grant and dismisses
 * the dialog. The dismiss listener advances the shared request queue and posts a closed event that
 * matches the open event posted in onAction.
 */
package com.u51.android.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.RequestQueueManager;
import com.u51.android.permission.util.LoggerUtils;

import java.util.ArrayList;
import java.util.List;

import com.u51.android.eventbus.EventBus;

public class StrictDeniedAction extends DefaultDeniedAction {

    /**
     * Optional text overrides read from the permission provider in onAction; when this is null the
     * built-in strings are used.
     */
    StrictViewModel strictViewModel;

    /**
     * Fires the granted callback only for a non-empty list that is now held. Otherwise nothing
     * happens, so the dialog stays up if the user came back from settings without granting.
     */
    private void checkPermission() {
        if (permissions!=null&&permissions.size()>0&&hasPermission()) {
            if(granted!=null){
                granted.onAction(permissions);
                if(u51AlertDialog!=null){
                    u51AlertDialog.dismiss();
                }
            }
        }
    }

    private CharSequence getCancelLabelTxt(CharSequence defaultTxt) {
        if (strictViewModel != null) {
            return strictViewModel.getCancelLabel();
        }
        return defaultTxt;
    }

    /**
     * Rationale mode uses the override's msg and strict mode its strictMsg; a null field in the
     * override is returned as is, not replaced by the default.
     */
    private CharSequence getMessage(CharSequence defaultString) {
        if (strictViewModel != null) {
            if (isShowRationalePermission) {
                return strictViewModel.getMsg();
            } else {
                return strictViewModel.getStrictMsg();
            }
        }
        return defaultString;
    }

    private CharSequence getOkLabelTxt(CharSequence defaultTxt) {
        if (strictViewModel != null) {
            return strictViewModel.getOkLabel();
        }
        return defaultTxt;
    }

    /**
     * Ends the whole process, not just the activity.
     */
    public void exit() {
        System.exit(0);
    }

    @Override
    public void finishActivity() {
        // Only the dedicated host activity is closed, and moving its task to the back first hides
        // the app before it finishes.
        if (context instanceof DeniedDialogActivity) {
            ((Activity) context).moveTaskToBack(true);
            ((Activity) context).finish();
        }
    }

    /**
     * Re-checks on return to the foreground while the dialog is up, so granting in settings closes
     * it.
     */
    public void onResume() {
        if (u51AlertDialog != null && u51AlertDialog.isShowing()) {
            checkPermission();
        }
    }

    @Override
    public void setOptionBtnClick() {
        // Back and outside touches cannot dismiss the dialog, which forces a button choice.
        u51AlertDialog.setCanceledOnTouchOutside(false);
        u51AlertDialog.setCancelable(false);

        // Replaces the dialog's default negative-button listener, so declining reports cancel,
        // closes the host activity and terminates the process.
        u51AlertDialog.setNegativeButton(getCancelLabelTxt(context.getString(R.string.cancel)), v -> {
            providerCancel(true);
            finishActivity();
            exit();
            u51AlertDialog.dismiss();
        });

        // Only the rationale-mode label can be overridden; the settings-mode label always comes
        // from resources.
        CharSequence okText = context.getString(isShowRationalePermission ? R.string.allow : R.string.settings_allow);
        if (isShowRationalePermission) {
            okText = getOkLabelTxt(okText);
        }

        u51AlertDialog.setPositiveButton(
                okText,
                v -> {
                    // Rationale mode asks again by restarting the request. Strict mode opens
                    // settings and leaves the dialog showing until checkPermission dismisses it.
                    if (isShowRationalePermission) {
                        providerOk(true);
                        request.start();
                        u51AlertDialog.dismiss();
                    } else {
                        providerSetting(true);
                        setPermission();
                    }
                });
        // Runs on any dismiss. In strict mode, a dismiss without the permission quits the process,
        // while a granted one only closes the host activity. The queue advance and closed event
        // happen in both modes.
        u51AlertDialog.setOnDismissListener(dialogInterface -> {
            if (!isShowRationalePermission) {
                if (!hasPermission()) {
                    finishActivity();
                    exit();
                } else if (context instanceof DeniedDialogActivity) {
                    ((Activity) context).finish();
                }
            }
            RequestQueueManager.getDefault().next();
            EventBus.getDefault().post(new PermissionStrictDialogEvent(false));
        });
    }

    @Override
    public void setPermission() {
        // checkPermission runs when the user comes back from the settings screen.
        U51AndPermission
                .with(context)
                .runtime()
                .setting()
                .onComeback(() -> checkPermission())
                .start();
    }

    @Override
    public void onAction(List<String> data) {
        // The cast requires the caller to pass an ArrayList.
        permissions = (ArrayList<String>) data;
        // An Application context cannot host a dialog, so showing is delegated to
        // DeniedDialogActivity along with this action.
        if (context instanceof Application) {
            DeniedDialogActivity.startDeniedDialogActivity(this);
        } else {
            u51PermissionProvider = U51AndPermission.getU51PermissionProvider();
            if(u51PermissionProvider != null){
                strictViewModel = u51PermissionProvider.getStickModel();
            }
            // Called before isShowRationalePermission is read to pick the message template and the
            // button behaviour.
            isShowRationalePermission();
            List<String> permissionNames = Permission.transformText(context, data);
            LoggerUtils.d(context, StrictDeniedAction.class.getSimpleName(), "isShowRationalePermission: " + isShowRationalePermission);
            // The template takes the app name and the readable permission names joined with "、".
            // For example, two permissions become one string with that mark between their names.
            String message = context.getString(isShowRationalePermission ? R.string.message_permission_allow_rationale :
                            R.string.message_permission_always_strict,
                    RuntimeRationale.getApplicationName(context),
                    TextUtils.join("、", permissionNames));
            initDialog(getMessage(message));
            EventBus.getDefault().post(new PermissionStrictDialogEvent(true));
        }
    }
}
