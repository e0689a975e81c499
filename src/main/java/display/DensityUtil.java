package display;

import android.view.View;
import android.view.ViewGroup;

/**
 * View margin helper of the title bars (dp to px conversions go through Blankj's SizeUtils).
 */
public class DensityUtil {

    /**
     * Sets the view's margins in px, when its layout params take margins.
     */
    public static void setMargins(View view, int left, int top, int right, int bottom) {
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.setMargins(left, top, right, bottom);
            view.requestLayout();
        }
    }
}
