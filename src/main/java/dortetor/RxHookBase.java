package dortetor;

import rx.Observable;
import rx.Subscription;

/**
 * Hook points for {@link Observable}; every default returns its argument unchanged.
 */
public abstract class RxHookBase {

    /**
     * Hook for an Observable subscribe function.
     *
     * @param onSubscribe the original OnSubscribe
     * @return the original OnSubscribe by default or a custom OnSubscribe
     */
    @Deprecated
    public <T> Observable.OnSubscribe<T> onSingleStart(final Observable.OnSubscribe<T> onSubscribe) {
        // RxPlugins.installDefaults forwards to methods of these names on the registry's
        // observable hook. Whatever an override returns is what RxPlugins then uses in place of
        // the argument.
        return onSubscribe;
    }

    /**
     * Hook for an Observable operator.
     *
     * @param lift the original Operator
     * @return the original Operator by default or a custom Operator
     */
    @Deprecated
    public <T, R> Observable.Operator<? extends R, ? super T> onLiftStart(Observable.Operator<? extends R, ? super T> lift) {
        return lift;
    }

    /**
     * Hook for an Observable error.
     *
     * @param throwable the original error
     * @return the original error by default or a custom error
     */
    @Deprecated
    public <T> Throwable onSubscribeError(Throwable throwable){
        // Returning a different Throwable replaces the error that RxPlugins.onErrorCall hands on.
        return throwable;
    }

    /**
     * Hook for an Observable together with its subscribe function.
     *
     * @param source the Observable
     * @param onSubscribe the original OnSubscribe
     * @return the original OnSubscribe by default or a custom OnSubscribe
     */
    @Deprecated
    public <T> Observable.OnSubscribe<T> onObservableStart(Observable<? extends T> source, Observable.OnSubscribe<T> onSubscribe) {
        return onSubscribe;
    }

    /**
     * Hook for a subscription.
     *
     * @param action the original subscription
     * @return the original subscription by default or a custom subscription
     */
    @Deprecated
    public <T> Subscription onSubscribeReturn(Subscription action) {
        return action;
    }
}
