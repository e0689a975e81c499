/*
 * Holds an activity's result code and its returned intent, which may be null, for the result
 * streams.
 */
package activityresult;

import android.content.Intent;

public class ActivityResult {
    public final Intent data;
    public final int resultCode;

    public ActivityResult(int resultCode, Intent data) {
        this.resultCode = resultCode;
        this.data = data;
    }

    public Intent getData() {
        return data;
    }


    public int getResultCode() {
        return resultCode;
    }
}
