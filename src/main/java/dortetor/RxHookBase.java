package dortetor;

import reactive.Observable2;
import reactive.Subscription2;

/**
 * Hook points for {@link Observable2}; every default returns its argument unchanged.
 */
public abstract class RxHookBase {

    /**
     * Hook for an Observable subscribe function.
     *
     * @param onSubscribe the original OnSubscribe
     * @return the original OnSubscribe by default or a custom OnSubscribe
     */
    @Deprecated
    public <T> Observable2.OnSubscribe<T> onSingleStart(final Observable2.OnSubscribe<T> onSubscribe) {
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
    public <T, R> Observable2.Operator<? extends R, ? super T> onLiftStart(Observable2.Operator<? extends R, ? super T> lift) {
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
    public <T> Observable2.OnSubscribe<T> onObservableStart(Observable2<? extends T> source, Observable2.OnSubscribe<T> onSubscribe) {
        return onSubscribe;
    }

    /**
     * Hook for a subscription.
     *
     * @param action the original subscription
     * @return the original subscription by default or a custom subscription
     */
    @Deprecated
    public <T> Subscription2 onSubscribeReturn(Subscription2 action) {
        return action;
    }
}
