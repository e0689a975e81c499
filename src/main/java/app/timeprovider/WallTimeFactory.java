package app.timeprovider;

import app.inject.ProvidesChecks;
import app.inject.ValueFactory;

/**
 * Stateless factory, so one shared instance is handed out by create().
 */
public final class WallTimeFactory implements ValueFactory<TimeSource> {

  public static final class InstanceHolder {
    public static final WallTimeFactory instance = new WallTimeFactory();

    public static WallTimeFactory getInstance() {
      return instance;
    }
  }

  public static WallTimeFactory create() {
    return WallTimeFactory.InstanceHolder.getInstance();
  }

  /**
   * Fails with the given message rather than hand out a null source.
   */
  public static TimeSource provideWallTime() {
    return ProvidesChecks.checkNotNull(TimeModule.provideWallTime(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public TimeSource get() {
    return provideWallTime();
  }
}
