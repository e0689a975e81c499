/*
 * Callback fired with the Activity it has been attached to.
 */
package risk;

import android.app.Activity;

public interface ActivityAttachListener {
    void onActivityAttached(Activity activity);
}
