package app.timeprovider;

import app.inject.ProvidesChecks;
import app.inject.ValueFactory;

/**
 * Same pattern as the wall-time factory, but each get() returns a new monotonic clock.
 */
public final class MonotonicTimeFactory implements ValueFactory<TimeSource> {

  public static final class InstanceHolder {
    public static final MonotonicTimeFactory instance = new MonotonicTimeFactory();

    public static MonotonicTimeFactory getInstance() {
      return instance;
    }
  }

  public static MonotonicTimeFactory create() {
    return MonotonicTimeFactory.InstanceHolder.getInstance();
  }

  /**
   * A null from the module is rejected here instead of reaching callers.
   */
  public static TimeSource provideMonotonicTime() {
    return ProvidesChecks.checkNotNull(TimeModule.provideMonotonicTime(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimeSource get() {
    return provideMonotonicTime();
  }
}
