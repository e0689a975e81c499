package interpolator;

import android.graphics.Path;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

/**
 * Helper for creating Interpolator instances.
 */
public final class Interpolators {

  /**
   * <p>Creates {@link PathInterpolator} instances.</p>
   */
  @RequiresApi
  public static class PathInterpolatorImpl {

    /**
     * A single control point gives a quadratic curve from (0, 0) to (1, 1).
     */
    @DoNotInline
    public static PathInterpolator createQuad(float x, float y) {
      return new PathInterpolator(x, y);
    }

    @DoNotInline
    public static PathInterpolator createCubic(float x1, float y1, float x2, float y2) {
      return new PathInterpolator(x1, y1, x2, y2);
    }

    /**
     * The path must start at (0, 0), end at (1, 1), and never go back in x. Otherwise
     * PathInterpolator throws.
     */
    @DoNotInline
    public static PathInterpolator createPath(Path path) {
      return new PathInterpolator(path);
    }
  }


  /**
   * Creates an {@link android.view.animation.Interpolator} for a cubic Bézier curve. The end points
   * {@code (0, 0)} and {@code (1, 1)} are assumed.
   *
   * @param controlX1 The x coordinate of the first control point of the cubic Bézier curve.
   * @param controlY1 The y coordinate of the first control point of the cubic Bézier curve.
   *     Note that this is the y coordinate of the control point, not the y coordinate of
   *     the interpolated return value.
   * @param controlX2 The x coordinate of the second control point of the cubic Bézier curve.
   * @param controlY2 The y coordinate of the second control point of the cubic Bézier curve.
   *     Note that this is the y coordinate of the control point, not the y coordinate of
   *     the interpolated return value.
   * @return Interpolator that follows the cubic Bézier curve.
   */
  @NonNull
  public static Interpolator createCubic(
      float controlX1, float controlY1, float controlX2, float controlY2) {
    // Control x values are expected in the range 0 to 1. The y values may go beyond that range to
    // overshoot.
    return PathInterpolatorImpl.createCubic(controlX1, controlY1, controlX2, controlY2);
  }

  /**
   * Creates an {@link android.view.animation.Interpolator} for a {@link Path}.
   *
   * @param path The path which represents the function for the interpolated metric.
   * @return Interpolator that follows the {@link Path}.
   */
  @NonNull
  public static Interpolator createPath(@NonNull Path path) {
    return PathInterpolatorImpl.createPath(path);
  }
}
