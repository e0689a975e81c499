/*
 * Supplies an RxJava predicate that lets only non-null items through; each call returns a new
 * instance.
 */
package app.lifecycle;

import rx.functions.Func1;

public final class NotNullFilter {

  public static <T> Func1<T, Boolean> notNull() {
    return new Func1<T, Boolean>() {
      @Override public Boolean call(T value) {
        return value != null;
      }
    };
  }
}
