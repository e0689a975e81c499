// Stand-in for OkDeepLink's okdeeplink.Request: a matched route with its intent.
package okdeeplink;

import android.content.Context;
import android.content.Intent;

public class Request {

    private final Context context;

    private final Intent intent;

    private final Address address;

    Request(Context context, Intent intent, Address address) {
        this.context = context;
        this.intent = intent;
        this.address = address;
    }

    /** Hands the intent to the route's receiver. */
    public void start() {
        address.getReceiver().onReceive(context, intent);
    }
}
