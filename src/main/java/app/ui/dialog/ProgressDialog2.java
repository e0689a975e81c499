/*
 * Progress dialog that leaves the screen behind it undimmed: the window dim amount is set to 0
 * before the progress layout becomes the content. The one-argument constructor passes theme 0.
 */
package app.ui.dialog;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

import com.u51.android.uikit.R;

import app.ui2.BaseDialog;

public class ProgressDialog2 extends BaseDialog {

    public ProgressDialog2(@NonNull Context context) {
        this(context, 0);
    }

    public ProgressDialog2(@NonNull Context context, @StyleRes int theme) {
        super(context, theme);
        getWindow().setDimAmount(0f);
        setContentView(R.layout.u51_ui_dialog_progress);
    }
}
