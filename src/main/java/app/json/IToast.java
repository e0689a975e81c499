/*
 * Common toast operations shared by the platform-backed and view-based toasts, so callers can use
 * either through one type.
 */
package app.json;

import android.view.View;

public interface IToast {
    void setGravity(int gravity, int xOffset, int yOffset);

    void setText(CharSequence text);

    void setDuration(long millis);

    void setView(View view);

    void show();
}
