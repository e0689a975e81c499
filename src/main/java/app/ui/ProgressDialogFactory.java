/*
 * DialogFactory that builds a ProgressDialog with a material indeterminate spinner, tinted in the
 * loading colour and showing the given message, and that dismisses dialogs through DialogHelper.
 */
package app.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import com.u51.android.u51usersdk.R;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

import app.base.DialogFactory;
import app.json.DialogHelper;

/**
 *
 * MD风格的ProgressDialog
 *
 */
public class ProgressDialogFactory implements DialogFactory{

    @Override
    public Dialog createDialog(Context context, CharSequence msg) {

        ProgressDialog dialog = new ProgressDialog(context);
        Drawable drawable = new IndeterminateProgressDrawable(context);
        drawable.setColorFilter(context.getResources().getColor(R.color.u51_user_loading_color), PorterDuff.Mode.SRC_IN);
        dialog.setIndeterminateDrawable(drawable);
        dialog.setMessage(msg);

        // The dialog is returned unshown; the caller decides when to show it.
        return dialog;
    }


    @Override
    public void dismissDialog(Dialog dialog) {
        DialogHelper.dismiss(dialog);
    }

}
