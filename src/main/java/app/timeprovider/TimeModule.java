/*
 * A Dagger module that supplies two Clock bindings, told apart by the @WallTime and @Monotonic
 * qualifiers; each provider builds a new clock on every call.
 */
package app.timeprovider;

import com.google.android.datatransport.runtime.dagger.Module;
import com.google.android.datatransport.runtime.dagger.Provides;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.time.Monotonic;
import com.google.android.datatransport.runtime.time.UptimeClock;
import com.google.android.datatransport.runtime.time.WallTime;
import com.google.android.datatransport.runtime.time.WallTimeClock;

/** Provides implementations of {@link Clock}. */
@Module
public abstract class TimeModule {

  @WallTime
  @Provides
  public static Clock provideWallTime() {
    // Injection points qualified with @WallTime receive this WallTimeClock.
    return new WallTimeClock();
  }

  @Monotonic
  @Provides
  public static Clock provideMonotonicTime() {
    // Injection points qualified with @Monotonic receive this UptimeClock; without the two
    // qualifiers Dagger would see duplicate Clock bindings.
    return new UptimeClock();
  }
}
