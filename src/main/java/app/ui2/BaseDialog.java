/*
 * Dialog base that records its owner activity, its decor view and whether it can be cancelled.
 * show and dismiss act only when the showing state would change, and they drop any exception. A
 * listener passed to setOnDismissListener is wrapped so that the onDismissed hook runs after it.
 * Both constructors turn on cancel by outside touch, which also sets the cancelable flag.
 */
package app.ui2;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class BaseDialog extends Dialog {
    public DialogInterface.OnDismissListener dismissListener;
    public View decorView;
    /**
     * Holds the last value passed to setCancelable, and setCanceledOnTouchOutside(true) also sets
     * it to true.
     */
    public boolean cancelable;

    public final void bindDecorView() {
        decorView = getWindow().getDecorView();
    }

    public BaseDialog(Context context) {
        super(context);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setCanceledOnTouchOutside(true);
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        if (context instanceof Activity) {
            setOwnerActivity((Activity) context);
        }
        setCanceledOnTouchOutside(true);
    }

    /**
     * Hook for subclasses; it runs only once setOnDismissListener has been called, even with a
     * null listener.
     */
    public void onDismissed() {

    }


    @Override
    public void dismiss() {
        try {
            if (this.isShowing()) {
                super.dismiss();
            }
        } catch (Exception ex) {

        }
    }

    public Activity getActivity() {
        return getOwnerActivity();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Refreshes decorView whenever the content changes, for example after setContentView.
        bindDecorView();
    }

    @Override
    public void setCancelable(boolean flag) {
        super.setCancelable(flag);
        cancelable = flag;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        super.setCanceledOnTouchOutside(cancel);

        // Mirrors the platform Dialog, where allowing cancel by outside touch also makes the
        // dialog cancelable.
        if (cancel && !cancelable) {
            cancelable = true;
        }
    }


    @Override
    public void setOnDismissListener(final OnDismissListener listener) {
        dismissListener = new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // A null listener still installs the wrapper, so onDismissed runs on every
                // dismissal.
                if (listener != null) {
                    listener.onDismiss(dialogInterface);
                }

                BaseDialog.this.onDismissed();
            }
        };

        super.setOnDismissListener(dismissListener);
    }


    @Override
    public void show() {
        try {
            if (!this.isShowing()) {
                super.show();
            }
        } catch (Exception ex) {

        }
    }
}
