/*
 * Exposes an activity, a way to start activities for a result, and a subscription host.
 */
package app.base;

import android.app.Activity;
import android.content.Intent;

public interface ActivityHost {

    void startActivityForResult(Intent intent, int requestCode);

    SubscriptionHost getSubscriptionHost();

    Activity getActivity();
}
