/*
 * Dialog click listener whose handler does nothing when any button is clicked.
 */
package app.web2;

import android.content.DialogInterface;

public class DialogClickListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
