// Stand-in for the support library's android.support.v4.view.animation.PathInterpolatorCompat
// (com.android.support:support-compat), which the material progress bar (materialprogressbar
// 1.1.7, app.ui.ProgressDialogFactory's spinner) calls. The served AAR's resources clash with
// androidx core's in aapt; the class is the same as androidx's, which does the work.
package android.support.v4.view.animation;

import android.graphics.Path;
import android.view.animation.Interpolator;

public final class PathInterpolatorCompat {
    private PathInterpolatorCompat() {
    }

    public static Interpolator create(Path path) {
        return androidx.core.view.animation.PathInterpolatorCompat.create(path);
    }
}
