/*
 * Accepts subscribers so they can be cancelled along with the host.
 */
package app.base;

import rx.Subscriber;

public interface SubscriptionHost {

    void addSubscription(Subscriber<?> s);
}
