// Stand-in for OkDeepLink's okdeeplink.DeepLinkService: the base of a route service, holding the
// context and intent of the request it serves.
package okdeeplink;

import android.content.Context;
import android.content.Intent;

public abstract class DeepLinkService {

    public Context context;

    public Intent intent;

    public void setContext(Context context) {
        this.context = context;
    }

    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    /** Opens a matched route. */
    public interface Receiver {
        void onReceive(Context context, Intent intent);
    }
}
