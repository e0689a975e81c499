package activityresult;

import android.content.Intent;

import reactive.Observable2;

/**
 * Starts an activity and exposes its result; ready() must emit true before startActivity is
 * called.
 */
public interface ResultHolder {
    void startActivity(Intent intent);
    Observable2<ActivityResult> results();

    Observable2<Boolean> ready();
}
