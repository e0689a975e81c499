package roundview;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * The pressed look of the round views: their background darkened to 80%.
 */
public class ViewUtils {

    public static final ColorMatrixColorFilter PRESSED_EFFECT;

    static {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(0.8f, 0.8f, 0.8f, 1f);
        PRESSED_EFFECT = new ColorMatrixColorFilter(matrix);
    }

    /**
     * Puts the filter on the view's background (null takes it off).
     */
    public static void setPressedEffect(View view, ColorMatrixColorFilter filter) {
        Drawable background = view.getBackground();
        if (background != null) {
            background.mutate().setColorFilter(filter);
            view.invalidate();
        }
    }
}
