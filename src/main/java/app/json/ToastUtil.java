/*
 * Shows a short text message on the main thread through a new ToastCompat each time, so the
 * platform or view-based choice is made per message.
 */
package app.json;

import android.content.Context;
import android.text.TextUtils;
import com.blankj.utilcode.util.ThreadUtils;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * Toast 工具类
 *
 * @see CustomToast
 * @see SystemToast
 */
public class ToastUtil {

    public static IToast getToast(Context context) {

        return createToast(context);
    }

    public static IToast createToast(Context context) {
        // Uses the application context and the short length; the caller fills in the text later.
        return ToastCompat.makeToast(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public static void showToast(Context context, @StringRes final int resId) {
        if (context == null) {
            return;
        }
        // Resolves the resource to text and defers to the String overload.
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, final String text) {
        // A null context or empty text shows nothing.
        if (!TextUtils.isEmpty(text) && context != null) {
            final Context appContext = context.getApplicationContext();
            // Switches to the main thread, where the toast is built and shown.
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    IToast toast = getToast(appContext);
                    toast.setText(text);
                    toast.show();
                }
            });
        }
    }

}
