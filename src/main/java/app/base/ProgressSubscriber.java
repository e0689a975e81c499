/*
 * Shows a progress dialog from subscription start until unsubscription, toasts the server message
 * for failed responses, and passes only successful ones to the subclass's onResult. Cancelling the
 * dialog unsubscribes, and any unsubscription dismisses it on the UI thread.
 */
package app.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import app.helpers.ToastHelper;
import app.json.DialogHelper;
import com.blankj.utilcode.util.ThreadUtils;

import rx.functions.Action0;
import rx.subscriptions.Subscriptions;


import user.sdk.AccountNavigator;

public abstract class ProgressSubscriber<T extends ApiResponse> extends UiSubscriber<T> {

    public Dialog dialog;

    public DialogFactory dialogFactory;

    public ProgressSubscriber(Activity ctx, @StringRes int msgRes) {
        this(ctx, ctx.getText(msgRes));
    }

    public ProgressSubscriber(Activity ctx, @StringRes int msgRes, boolean cancelable) {
        this(ctx, ctx.getText(msgRes), cancelable);
    }

    public ProgressSubscriber(Activity activity, CharSequence message) {
        this(activity, message, true);
    }

    public ProgressSubscriber(Activity activity, CharSequence message, boolean cancelable) {
        this.dialogFactory = AccountNavigator.getDialogFactory();
        this.dialog = dialogFactory.createDialog(activity, message);
        // Touches outside never close the dialog; a back-press cancel works only when cancelable
        // is true.
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(cancelable);

        // Added as a child subscription, so dismissal runs whenever this subscriber is
        // unsubscribed, including from the cancel listener, and ThreadUtils moves it onto the main
        // thread.
        add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialogFactory.dismissDialog(dialog);
                    }
                });
            }
        }));
    }

    @Override
    public void onStarted() {
        super.onStarted();
        DialogHelper.show(dialog);
        if (dialog != null) {
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    unsubscribe();
                }
            });
        }
    }

    public abstract void onResult(T response);

    public boolean handleResult(@Nullable ApiResponse response) {
        // A null response gives false with no toast, so onResult is skipped silently.
        if (response == null) {
            return false;
        }

        // Example: a response whose isSuccess is false toasts getMsg() and returns false; a
        // successful one returns true without a toast.
        if (!response.isSuccess()) {
            ToastHelper.showToast(response.getMsg());
        }

        return response.isSuccess();
    }

    @Override
    public void onNext(T response) {
        super.onNext(response);
        // super.onNext sees every response; onResult sees only those that pass handleResult.
        if (handleResult(response)) {
            onResult(response);
        }
    }
}
