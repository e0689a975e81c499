/*
 * RxJava 1 OnSubscribe that turns a Navi lifecycle event into a stream. Each subscription
 * registers its own Listener on the component, forwards values while the subscriber is subscribed,
 * and removes that listener when the subscriber unsubscribes. It never completes or errors on its
 * own.
 */
package app.rx;

import com.trello.navi.Event;

import rx.Observable;
import rx.Subscriber;
import com.trello.navi.Listener;
import com.trello.navi.NaviComponent;
import rx.subscriptions.Subscriptions;
import rx.functions.Action0;



public final class EventOnSubscribe<T> implements Observable.OnSubscribe<T> {

    public final NaviComponent bus;
    public final Event<T> event;

    public EventOnSubscribe(NaviComponent bus, Event<T> event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public void call(final Subscriber<? super T> subscriber) {
        final Listener<T> action = new Listener<T>() {
            @Override
            public void call(T value) {
                // Drops values that arrive after unsubscribing but before the listener has been
                // removed.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(value);
                }
            }
        };

        bus.addListener(event, action);
        // Detach the listener once the subscriber unsubscribes
        subscriber.add(Subscriptions.create(new Action0() {
            @Override
            public void call() {
                bus.removeListener(action);
            }
        }));
    }
}
