/*
 * Turns a NaviComponent's lifecycle callbacks into an RxJava stream of ActivityEvent values held
 * in a BehaviorSubject. The constructor first checks that the component handles the six lifecycle
 * events. It then maps every navi event through ActivityEventMapper and drops the events that map
 * to null.
 */
package app.lifecycle;

import com.trello.navi.NaviComponent;
import rx.subjects.BehaviorSubject;
import app.rx.ObservableFactory;
import app.typed.TypedMarker;

import com.trello.navi.Event;
import com.trello.rxlifecycle.android.ActivityEvent;

public final class ActivityLifecycleProvider implements TypedMarker<ActivityEvent> {

  /**
   * A BehaviorSubject replays its latest item to each new subscriber, so a late subscriber still
   * receives the most recent lifecycle event.
   */
  public final BehaviorSubject<ActivityEvent> lifecycleSubject = BehaviorSubject.create();

  public ActivityLifecycleProvider(NaviComponent owner) {
    // Construction fails here, before any subscription is made, if handlesEvents returns false for
    // these six events.
    if (!owner.handlesEvents(Event.CREATE, Event.START, Event.RESUME, Event.PAUSE, Event.STOP, Event.DESTROY)) {
      throw new IllegalArgumentException("NaviComponent does not handle all required events");
    }

    // Map navi events to activity events and forward the non-null ones to the subject
    ObservableFactory.create(owner, Event.ALL)
        .map(ActivityEventMapper.instance)
        .filter(NotNullFilter.<ActivityEvent>notNull())
        .subscribe(lifecycleSubject);
  }

}
