package app.lifecycle;

import com.trello.navi.Event;
import com.trello.rxlifecycle.android.ActivityEvent;

import rx.functions.Func1;

/**
 * Maps a navi event type to the activity event of the same name; other types give null.
 */
public final class ActivityEventMapper implements Func1<Event.Type, ActivityEvent> {

    public static final ActivityEventMapper instance = new ActivityEventMapper();

    @Override
    public ActivityEvent call(Event.Type type) {
        switch (type) {
            case CREATE: return ActivityEvent.CREATE;
            case START: return ActivityEvent.START;
            case RESUME: return ActivityEvent.RESUME;
            case PAUSE: return ActivityEvent.PAUSE;
            case STOP: return ActivityEvent.STOP;
            case DESTROY: return ActivityEvent.DESTROY;
            default: return null;
        }
    }
}
