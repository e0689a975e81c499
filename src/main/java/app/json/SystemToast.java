/*
 * Adapts the platform Toast to IToast, forwarding each setting to one Toast created from the
 * application context.
 */
package app.json;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class SystemToast implements IToast {
    public Toast toast;

    public SystemToast(Context context) {
        // Created with empty text and short length; makeToast then applies the real text and
        // length.
        toast = Toast.makeText(context.getApplicationContext(), "", Toast.LENGTH_SHORT);
    }

    public static SystemToast makeToast(Context context, CharSequence text, long millis) {
        SystemToast toast = new SystemToast(context);
        toast.setText(text);
        toast.setDuration(millis);
        return toast;
    }

    @Override
    public void setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public void setText(CharSequence text) {
        toast.setText(text);
    }

    @Override
    public void setDuration(long millis) {
        // The platform Toast takes LENGTH_SHORT or LENGTH_LONG (0 or 1) rather than milliseconds;
        // the long is narrowed by the cast.
        toast.setDuration((int) millis);
    }

    @Override
    public void setView(View view) {
        toast.setView(view);
    }

    @Override
    public void show() {
        // Exceptions from showing are printed and ignored.
        try {
            if (toast != null) {
                toast.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
