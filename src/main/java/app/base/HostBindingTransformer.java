package app.base;

import reactive.Observable2;

/**
 * Registration comes before the scheduler switch, so every subscriber is tracked.
 */
public class HostBindingTransformer<T> implements Observable2.Func1<T, T> {

    public SubscriptionHost host;

    public HostBindingTransformer(SubscriptionHost host) {
        this.host = host;
    }

    @Override
    public Observable2<T> call(Observable2<T> observable) {
        return observable.lift(new SubscribeHostOperator<T>(host))
                .compose(new SchedulerTransformer<T>());
    }
}
