package dortetor;

import rx.Completable;
import rx.annotations.Experimental;

/**
 * Hook points for {@link Completable}; every default returns its argument unchanged.
 */
@Experimental
public abstract class DeprecatedDorteTor {
    /**
     * Hook for a Completable subscribe function.
     *
     * @param onSubscribe the original OnSubscribe
     * @return the original OnSubscribe by default or a custom OnSubscribe
     */
    @Deprecated
    public Completable.OnSubscribe onSubscribeStart(Completable.OnSubscribe onSubscribe) {
        // RxPlugins' default hooks return whatever methods of these names return on the registry's
        // completable hook. An override's result therefore replaces the original, and these
        // defaults leave every path unchanged.
        return onSubscribe;
    }

    /**
     * Hook for a Completable operator.
     *
     * @param p the original operator
     * @return the original operator by default or a custom operator
     */
    @Deprecated
    public Completable.Operator onProducerStart(Completable.Operator p) {
        return p;
    }

    /**
     * Hook for a Completable error.
     *
     * @param error the original error
     * @return the original error by default or a custom error
     */
    @Deprecated
    public Throwable onErrorHook(Throwable error) {
        return error;
    }

    /**
     * Hook for a Completable together with its subscribe function.
     *
     * @param source   the Completable
     * @param onSubscribe the original OnSubscribe
     * @return the original OnSubscribe by default or a custom OnSubscribe
     */
    @Deprecated
    public Completable.OnSubscribe onOperatorCreate(Completable source, Completable.OnSubscribe onSubscribe) {
        return onSubscribe;
    }
}
