/*
 * A Dagger-style factory for the monotonic Clock. A single shared factory instance comes from the
 * holder class. Each get() call goes through TimeModule.provideMonotonicTime and is checked for
 * null.
 */
package app.timeprovider;

import com.google.android.datatransport.runtime.dagger.internal.Preconditions;
import com.google.android.datatransport.runtime.dagger.internal.Factory;
import com.google.android.datatransport.runtime.time.Clock;

public final class MonotonicTimeFactory implements Factory<Clock> {

  public static final class InstanceHolder {
    /**
     * The JVM initializes the nested holder class only when it is first used, so this instance is
     * created on the first create() call.
     */
    public static final MonotonicTimeFactory instance = new MonotonicTimeFactory();

    public static MonotonicTimeFactory getInstance() {
      return instance;
    }
  }

  public static MonotonicTimeFactory create() {
    return MonotonicTimeFactory.InstanceHolder.getInstance();
  }

  public static Clock provideMonotonicTime() {
    // get() delegates here, so each get() returns a new UptimeClock from TimeModule, or throws
    // NullPointerException with this message if the provider returns null.
    return Preconditions.checkNotNull(TimeModule.provideMonotonicTime(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Clock get() {
    return provideMonotonicTime();
  }
}
