/*
 * Shows a centered loading dialog with a message that a touch outside does not dismiss. It has a
 * transparent background over a 40 percent dim. onCreate inflates the layout, sets the text and
 * then styles the window.
 */
package ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.u51.android.recognitionsdk.R;

public class LoadingDialog extends Dialog {
    public String message;
    public TextView messageView;


    /**
     * The message is applied only in onCreate, so changing the field after the dialog is first
     * created does not update the shown text.
     */
    public LoadingDialog(Context context, String message) {
        super(context);
        this.message = message;
    }

    public final void applyWindowStyle() {
        // Any failure here, such as a null window, is printed and leaves the default window look
        // in place.
        try {
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.CENTER);
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.dimAmount = 0.4f;
            dialogWindow.setAttributes(lp);
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recognition_dialog_simple_loading);

        messageView = (TextView) findViewById(R.id.tv_loading);
        messageView.setText(message);

        setCanceledOnTouchOutside(false);

        applyWindowStyle();
    }
}
