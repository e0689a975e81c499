/*
 * Shows a short-duration toast for the given message, built through ToastCompat.
 */
package app.util2;

import android.content.Context;
import android.widget.Toast;

import app.json.ToastCompat;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        ToastCompat.makeToast(context, msg, Toast.LENGTH_SHORT).show();
    }
}
