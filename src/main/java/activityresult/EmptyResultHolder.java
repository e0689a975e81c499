package activityresult;

import android.content.Intent;

import reactive.Observable2;

/**
 * Fallback holder: ready() completes without emitting, so nothing is ever launched.
 */
public class EmptyResultHolder implements ResultHolder {

    @Override
    public void startActivity(Intent intent) {

    }

    @Override
    public Observable2<ActivityResult> results() {
        return Observable2.empty();
    }

    @Override
    public Observable2<Boolean> ready() {
        return Observable2.empty();
    }
}
