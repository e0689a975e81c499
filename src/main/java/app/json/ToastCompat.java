/*
 * Chooses between the system toast and CustomToast once, at construction, based on whether
 * notifications are enabled for the app. It then passes every IToast call to that delegate.
 */
package app.json;

import android.content.Context;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;

public class ToastCompat implements IToast {
    public IToast delegate;

    public ToastCompat(Context context) {
        // Passes null text and type -1 to whichever factory is chosen.
        this(context, null, -1);
    }

    public static boolean canShowSystemToast(Context context) {
        // 判断能否使用系统Toast
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            // Any failure while checking counts as not allowed, so CustomToast is used.
            e.printStackTrace();
        }
        return false;
    }

    public static ToastCompat makeToast(Context context, CharSequence text, int type) {
        return new ToastCompat(context, text, type);
    }

    public ToastCompat(Context context, CharSequence text, int type) {
        if (canShowSystemToast(context)) {
            delegate = SystemToast.makeToast(context, text, type);
        } else {
            delegate = CustomToast.makeText(context, text, type);
        }
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        delegate.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence text) {
        delegate.setText(text);
    }

    @Override
    public void setDuration(long millis) {
        delegate.setDuration(millis);
    }

    @Override
    public void setView(View view) {
        delegate.setView(view);
    }

    @Override
    public void show() {
        delegate.show();
    }
}
