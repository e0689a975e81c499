package app.rx;

import com.trello.navi.Event;

import gk.d_2;
import gk.j_2;

import l9.a_2;
import l9.b_2;

import pk.e_2;

/**
 * Bridges a bus event to an observable: each subscription registers its own listener on the bus
 * for this event.
 */
public final class EventOnSubscribe<T> implements d_2.a_2<T> {

    public final b_2 bus;
    public final Event<T> event;

    public EventOnSubscribe(b_2 bus, Event<T> event) {
        this.bus = bus;
        this.event = event;
    }

    @Override
    public void call(final j_2<? super T> subscriber) {
        final a_2<T> action = new a_2<T>() {
            @Override
            public void call(T value) {
                // Values arriving after unsubscription are dropped rather than delivered.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(value);
                }
            }
        };

        // The listener is attached only when a subscriber arrives, so nothing is registered before
        // subscription.
        bus.k(event, action);
        // Detach the listener once the subscriber unsubscribes
        subscriber.add(e_2.a(new kk.a_2() {
            @Override
            public void call() {
                bus.e(action);
            }
        }));
    }
}
