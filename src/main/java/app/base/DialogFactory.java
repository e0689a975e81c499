/*
 * Creates and dismisses the progress dialogs that ProgressSubscriber shows during requests.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;

public interface DialogFactory {

    Dialog createDialog(Context context, CharSequence message);

    void dismissDialog(Dialog dialog);
}
