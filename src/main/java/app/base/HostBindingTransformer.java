/*
 * Registers each subscriber with the host so it is cancelled along with the host. Work runs on the
 * background pool and results arrive on the main thread.
 */
package app.base;

import rx.Observable;

public class HostBindingTransformer<T> implements Observable.Transformer<T, T> {

    public SubscriptionHost host;

    public HostBindingTransformer(SubscriptionHost host) {
        this.host = host;
    }

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.lift(new SubscribeHostOperator<T>(host))
                .compose(new SchedulerTransformer<T>());
    }
}
