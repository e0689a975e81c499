/*
 * Hides the soft keyboard for the focused view, and judges whether the keyboard is open from the
 * window's visible frame.
 */
package app.json;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 键盘工具类
 */
@Deprecated
public class KeyboardUtil {
    public static boolean hideKeyboard(Activity activity) {
        // With no focused view there is no window token to pass, so nothing is hidden and false is
        // returned.
        if (activity.getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            return imm.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
        return false;
    }

    public static boolean isSoftKeyboardShowing(Activity activity) {
        try {
            final View decorView = activity.getWindow().getDecorView();
            final Rect rect = new Rect();
            decorView.getWindowVisibleDisplayFrame(rect);

            final DisplayMetrics metrics = decorView.getResources().getDisplayMetrics();
            // The keyboard shrinks the visible frame, which opens a gap below it. At density 3.0
            // the threshold is 300 px, so a gap of 800 px counts as open and 60 px does not.
            int heightDiff = decorView.getBottom() - rect.bottom;

            // 这个100是阈值.
            return heightDiff > 100 * metrics.density;
        }
        catch (Exception e) {
            // Any failure, such as a missing window, is reported as keyboard hidden.
            e.printStackTrace();
            return false;
        }
    }
}
