/*
 * Handles permissions the user refused. onAction copies the list. With only an Application
 * context, it hands itself to DeniedDialogActivity to get a window; otherwise it checks whether a
 * rationale can still be shown and builds the dialog. The dialog's buttons ask again, open the
 * settings page, or cancel, each reported to the optional provider. Any dismissal finishes a
 * hosting DeniedDialogActivity and moves the request queue to its next request.
 */
package com.u51.android.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.u51.android.permission.checker.StandardChecker;
import com.u51.android.permission.rationale.RuntimeRationale;
import com.u51.android.permission.runtime.MRequest;
import com.u51.android.permission.runtime.PermissionRequest;
import com.u51.android.permission.runtime.RequestQueueManager;

import java.util.ArrayList;
import java.util.List;

/**
 * What a request does with refused permissions when the caller gives no onDenied action: a dialog
 * that asks again (while the system still lets the app explain) or leads to the settings page.
 */
public class DefaultDeniedAction implements Action<List<String>> {

    protected Context context;
    protected Action<List<String>> granted;
    protected ArrayList<String> permissions;
    protected PermissionRequest request;
    protected U51PermissionAlertDialog u51AlertDialog;
    protected U51PermissionProvider u51PermissionProvider;
    /**
     * Cached by isShowRationalePermission(); the button labels and handlers read this cached
     * value, so it is computed before initDialog.
     */
    protected boolean isShowRationalePermission;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setGranted(Action<List<String>> granted) {
        this.granted = granted;
    }

    public void setRequest(PermissionRequest request) {
        this.request = request;
    }

    /**
     * Whether the system still lets the app explain any of the refused permissions.
     */
    public boolean isShowRationalePermission() {
        // An empty list (for example after "don't ask again") leaves the settings page as the only
        // way to grant them.
        isShowRationalePermission = !MRequest.getRationalePermissions(context, permissions).isEmpty();
        return isShowRationalePermission;
    }

    public boolean hasPermission() {
        return new StandardChecker().hasPermission(context, permissions);
    }

    public void initDialog(CharSequence message) {
        u51AlertDialog = new U51PermissionAlertDialog(context);
        u51AlertDialog.setMessage(message);
        setOptionBtnClick();
        u51AlertDialog.show();
        if (u51PermissionProvider != null) {
            // The second argument is true for the settings variant of the dialog and false for the
            // ask-again one.
            u51PermissionProvider.showPermissionDialog(permissions, !isShowRationalePermission);
        }
    }

    public void providerOk(boolean neverAsk) {
        if (u51PermissionProvider != null) {
            u51PermissionProvider.onOkClick(permissions, neverAsk);
        }
    }

    public void providerCancel(boolean neverAsk) {
        if (u51PermissionProvider != null) {
            u51PermissionProvider.onCancelClick(permissions, neverAsk);
        }
    }

    public void providerSetting(boolean neverAsk) {
        if (u51PermissionProvider != null) {
            u51PermissionProvider.onSetting(permissions, neverAsk);
        }
    }

    public void setOptionBtnClick() {
        u51AlertDialog.setNegativeButton(R.string.cancel, v -> {
            // Cancel reports neverAsk the same way the dialog was announced to the provider.
            providerCancel(!isShowRationalePermission);
            u51AlertDialog.dismiss();
        });
        u51AlertDialog.setPositiveButton(isShowRationalePermission ? R.string.allow : R.string.settings_allow, v -> {
            if (isShowRationalePermission) {
                providerOk(false);
                // Runs the original request again, so the system prompt appears once more.
                request.start();
            } else {
                providerSetting(true);
                // No system prompt can be shown, so the user is sent to the settings page instead.
                setPermission();
            }
            u51AlertDialog.dismiss();
        });
        // Also runs after either button, since both dismiss; advancing the queue here keeps later
        // requests from waiting forever.
        u51AlertDialog.setOnDismissListener(dialogInterface -> {
            finishActivity();
            RequestQueueManager.getDefault().next();
        });
    }

    /**
     * Opens the settings page; coming back with everything granted runs the granted action.
     */
    public void setPermission() {
        U51AndPermission.with(context).runtime().setting().onComeback(() -> {
            if (hasPermission() && granted != null) {
                granted.onAction(permissions);
            }
        }).start();
    }

    public void finishActivity() {
        // Only a DeniedDialogActivity host is finished; an ordinary calling activity stays open.
        if (context instanceof DeniedDialogActivity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onAction(List<String> data) {
        // A copy, so later changes to the caller's list do not reach the dialog or the granted
        // callback.
        permissions = new ArrayList<>(data);
        if (context instanceof Application) {
            // An Application context cannot show a dialog, so the activity is started with this
            // action to give it a window.
            DeniedDialogActivity.startDeniedDialogActivity(this);
            return;
        }
        u51PermissionProvider = U51AndPermission.getU51PermissionProvider();
        // Must run before the message and initDialog below, which read the cached flag.
        isShowRationalePermission();
        String message = context.getString(isShowRationalePermission ? R.string.message_permission_allow_rationale
                        : R.string.message_permission_always_failed,
                RuntimeRationale.getApplicationName(context),
                TextUtils.join("、", Permission.transformText(context, data)));
        initDialog(message);
    }
}
