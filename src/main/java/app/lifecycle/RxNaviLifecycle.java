/*
 * Checks the component for null, then wraps it in an ActivityLifecycleProvider, which is returned
 * as its TypedMarker.
 */
package app.lifecycle;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.navi.NaviComponent;
import app.nullcheck.NullChecks;
import app.typed.TypedMarker;

import com.trello.rxlifecycle.android.ActivityEvent;

public final class RxNaviLifecycle {

  @CheckResult
  @NonNull
  public static TypedMarker<ActivityEvent> bindActivity(@NonNull NaviComponent owner) {
    // A null owner is rejected with the message "activity == null" before the provider constructor
    // runs.
    NullChecks.requireNonNull(owner, "activity == null");
    return new ActivityLifecycleProvider(owner);
  }
}
