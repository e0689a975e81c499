/*
 * A Dagger-style factory for the wall-time Clock, built the same way as the monotonic one. A
 * single holder-created instance's get() returns TimeModule.provideWallTime() and throws if that
 * returns null.
 */
package app.timeprovider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class WallTimeFactory implements Factory<Clock> {

  public static final class InstanceHolder {
    /**
     * Created when the holder class is first used, which happens on the first create() call.
     */
    public static final WallTimeFactory instance = new WallTimeFactory();

    public static WallTimeFactory getInstance() {
      return instance;
    }
  }

  public static WallTimeFactory create() {
    return WallTimeFactory.InstanceHolder.getInstance();
  }

  public static Clock provideWallTime() {
    // Every call returns a new WallTimeClock; checkNotNull throws NullPointerException with this
    // message if the provider ever returns null.
    return Preconditions.checkNotNull(TimeModule.provideWallTime(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Clock get() {
    return provideWallTime();
  }
}
