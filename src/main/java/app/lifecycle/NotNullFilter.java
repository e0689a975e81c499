package app.lifecycle;

import app.func.Mapper;

public final class NotNullFilter {

  /**
   * Predicate that keeps only non-null values, such as events the mapper could not translate.
   */
  public static <T> Mapper<T, Boolean> notNull() {
    return new Mapper<T, Boolean>() {
      @Override public Boolean call(T value) {
        return value != null;
      }
    };
  }
}
