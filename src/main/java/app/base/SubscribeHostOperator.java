/*
 * Registers the downstream subscriber with the host, when one is given, and returns it unchanged
 * so its lifetime follows the host's.
 */
package app.base;

import rx.Observable;
import rx.Subscriber;

public class SubscribeHostOperator<T> implements Observable.Operator<T, T> {

    public SubscriptionHost host;

    public SubscribeHostOperator(SubscriptionHost host) {
        this.host = host;
    }

    @Override
    public Subscriber<? super T> call(Subscriber<? super T> subscriber) {
        if (host != null) {
            host.addSubscription(subscriber);
        }
        return subscriber;
    }
}
