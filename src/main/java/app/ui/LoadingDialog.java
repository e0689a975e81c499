/*
 * Borderless loading dialog with a white indeterminate spinner, a message view for callers to
 * fill, no cancel on outside touch and no background dimming.
 */
package app.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;

import me.zhanghai.android.materialprogressbar.IndeterminateProgressDrawable;

import app.ui2.BaseDialog;

// MD风格的ProgressDialog
public class LoadingDialog extends BaseDialog {

    public TextView messageView;
    public ProgressBar progressBar;

    public LoadingDialog(Context context) {
        super(context);
        initView();
    }



    public final void initView(){
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.u51_user_progress_dialog);
        this.setCanceledOnTouchOutside(false);
        messageView = (TextView) this.findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        Drawable drawable = new IndeterminateProgressDrawable(getContext());
        // SRC_IN keeps the spinner's shape and paints it solid white.
        drawable.setColorFilter(getContext().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
        progressBar.setIndeterminateDrawable(drawable);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        // Zero leaves the screen behind the dialog undimmed.
        layoutParams.dimAmount = 0.0f;
        getWindow().setAttributes(layoutParams);
    }


}
