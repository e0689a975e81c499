/*
 * Turns a failed bind request's HTTP error into user prompts and, when the user confirms, updates
 * the shared AccountBindBody so the bind can be sent again. handleBindError looks at 400
 * responses. Error code 1139 opens a confirm dialog whose positive button sets the bind operation
 * and calls the OnBindListener. Error code 1140 opens a confirm dialog that leads to a credentials
 * dialog, which copies the username and password into the body before passing them to the login
 * listener. Any other non-null error shows a toast.
 */
package app.account.bind;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.base.BaseHttpException;
import com.u51.android.u51usersdk.ui.mobile.BindU51Dialog;

import app.helpers.DialogStyler;
import app.helpers.ToastHelper;
import model.AccountBindBody;
import com.blankj.utilcode.util.EncodeUtils;

public abstract class BindHelper {

    /**
     * Host for every dialog; while it is null, both dialog methods return at once and no callback
     * can ever fire.
     */
    public Activity activity;
    private OnBindListener bindListener;
    /**
     * Request body that the dialog callbacks change in place; it may be null, and every write
     * checks for that first.
     */
    private AccountBindBody bindData;
    private BindU51Dialog.BindSubmitListener loginListener;

    public BindHelper(AccountBindBody bindData) {
        this.bindData = bindData;
    }

    public BindHelper setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    /**
     * Returns true only for a 400 with error code 1139. Every other input, including null and a
     * 400 with code 1140, returns false. Example: a 400 with code 1200 matches no case, falls out
     * of the switch and shows a toast.
     */
    public boolean handleBindError(BaseHttpException exception) {
        if (exception != null
                && exception.getHttpStatusCode() == 400) {
            switch (exception.getErrorCode()) {
                case 1139:
                    // The body is changed only when the user taps the positive button; cancel just
                    // dismisses.
                    showConfirmDialog(exception.getMessage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (bindData != null) {
                                        // Set before onBind runs, so the listener sees the updated
                                        // body when it resends.
                                        bindData.setBindOperation(1);
                                    }
                                    if (bindListener != null) {
                                        bindListener.onBind();
                                    }
                                }
                            }
                    );
                    return true;
                case 1140:
                    showConfirmDialog(exception.getMessage(),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The credentials dialog opens only after the user confirms
                                    // this first prompt.
                                    showMobileLogin();
                                }
                            }
                    );
                    return false;
            }
        }
        // Reached with a null exception too, because the null check above only guards the 400
        // branch; no toast is shown in that case.
        if (exception != null) {
            ToastHelper.showToast(exception.getMessage());
        }
        return false;
    }

    public Activity getActivity() {
        return activity;
    }

    public BindHelper setLoginListener(BindU51Dialog.BindSubmitListener loginListener) {
        this.loginListener = loginListener;
        return this;
    }

    public BindHelper setBindListener(OnBindListener bindListener) {
        this.bindListener = bindListener;
        return this;
    }

    /**
     * HTML entities in the message are decoded before display. With a null confirmListener, the
     * positive button does nothing beyond the dialog's own dismissal.
     */
    public final void showConfirmDialog(String message, final DialogInterface.OnClickListener confirmListener) {
        if (activity == null) {
            return;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back presses and outside taps cannot close it; the user must pick a
        // button.
        builder.setCancelable(false);
        builder.setTitle("提醒");
        builder.setMessage(EncodeUtils.htmlDecode(message));
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (confirmListener != null) {
                    confirmListener.onClick(dialog, which);
                }
            }
        });
        AlertDialog dialog = builder.create();
        // Styling is applied after create() and before show().
        DialogStyler.applyDialogStyle(dialog);
        dialog.show();
    }

    private void showMobileLogin() {
        if (activity == null) {
            return;
        }
        final BindU51Dialog dialog = new BindU51Dialog(activity);
        dialog.setSubmitListener(
                new BindU51Dialog.BindSubmitListener() {
                    @Override
                    public void onSubmit(String username, String password) {
                        // The credentials are stored in the body before the listener runs, so a
                        // resend triggered from onSubmit already carries them.
                        if (bindData != null) {
                            bindData.setUsername(username);
                            bindData.setUsernamePassword(password);
                            bindData.setBindOperation(1);
                        }
                        if (loginListener != null) {
                            loginListener.onSubmit(username, password);
                        }
                        // Dismissed only after the listener has been called.
                        dialog.dismiss();
                    }
                }
        );
        dialog.show();
    }

    /**
     * 绑定监听接口。
     */
    public interface OnBindListener {

        /**
         * Called from the 1139 confirm dialog after the body's bind operation has been set to 1.
         */
        void onBind();
    }

}
