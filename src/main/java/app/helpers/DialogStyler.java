/*
 * Recolors the negative button of an AppCompat AlertDialog to the sub-text color once the dialog
 * shows.
 */
package app.helpers;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.core.ResourceColors;

import com.u51.android.u51usersdk.R;

public class DialogStyler {
    public static void applyDialogStyle(AlertDialog dialog) {
        // Buttons exist only after showing, so styling waits for the show event; call this before
        // show, and note it replaces any earlier OnShowListener. Here -2 is the negative button
        // id.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                TextView btnNegative = dialog.getButton(-2);
                if (btnNegative != null) {
                    btnNegative.setTextColor(ResourceColors.getColor2(R.color.u51_user_text_sub_color));
                }

            }
        });
    }
}
