/*
 * Listener pairing callbacks for entering and exiting an Activity.
 */
package risk;

import android.app.Activity;

public interface ActivityEventListener {
    void onActivityEntered(Activity activity);
    void onActivityExited(Activity activity);
}
