package activityresult;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import rx.Observable;
import rx.subjects.BehaviorSubject;
import rx.subjects.ReplaySubject;

/**
 * Used for a plain Context: it cannot receive a real result, so it reports RESULT_OK right after
 * launching.
 */
public class ContextResultHolder implements ResultHolder {

    public final ReplaySubject<ActivityResult> resultSubject = ReplaySubject.create();
    public final BehaviorSubject<Boolean> readySubject = BehaviorSubject.create(true);

    public Context context;

    public ContextResultHolder(Context context) {
        this.context = context;
        // The subject already starts with true, so this emits true a second time; take(1) in the
        // caller ignores the extra value.
        readySubject.onNext(true);
    }

    @Override
    public void startActivity(Intent intent) {
        // NEW_TASK is required when starting an activity from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // The result is emitted before any real outcome exists (and before results() is
        // subscribed, so the subject replays it), and completing the subject makes this holder
        // single-use.
        resultSubject.onNext(new ActivityResult(Activity.RESULT_OK, null));
        resultSubject.onCompleted();
    }

    @Override
    public Observable<ActivityResult> results() {
        return resultSubject.asObservable();
    }

    @Override
    public Observable<Boolean> ready() {
        return readySubject.asObservable();
    }
}
