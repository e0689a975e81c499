/*
 * No-op holder: it launches nothing, and its result and ready streams complete at once without
 * emitting any value.
 */
package activityresult;

import android.content.Intent;

import rx.Observable;

public class EmptyResultHolder implements ResultHolder {

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public Observable<ActivityResult> results() {
        return Observable.empty();
    }

    @Override
    public Observable<Boolean> ready() {
        return Observable.empty();
    }
}
