package app.timeprovider;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;
import com.google.android.datatransport.runtime.time.Monotonic;
import com.google.android.datatransport.runtime.time.WallTime;

/** Provides implementations of {@link TimeSource}. */
@Module
public abstract class TimeModule {

  /**
   * Wall time may jump when the device clock is changed; use the monotonic source for measuring
   * intervals.
   */
  @WallTime
  @Provides
  public static TimeSource provideWallTime() {
    return new SystemWallTime();
  }

  @Monotonic
  @Provides
  public static TimeSource provideMonotonicTime() {
    return new MonotonicClock();
  }
}
