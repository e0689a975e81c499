/*
 * Contract for launching an intent and observing its readiness and result.
 */
package activityresult;

import android.content.Intent;

import rx.Observable;

public interface ResultHolder {
    void startActivity(Intent intent);
    Observable<ActivityResult> results();

    Observable<Boolean> ready();
}
