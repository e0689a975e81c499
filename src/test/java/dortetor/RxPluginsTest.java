/*
 * Registers a recording error handler and an execution hook with RxJavaPlugins. The hook returns
 * one fixed OnSubscribe. The test then calls RxPlugins.installDefaults and checks that reportError
 * and onObservableCall reach those hooks. The @After method resets the RxJavaPlugins singleton and
 * clears the two static fields in RxPlugins. Both are process-wide, so otherwise these hooks would
 * carry into other tests.
 */
package dortetor;

import static org.junit.Assert.assertSame;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaObservableExecutionHook;
import rx.plugins.RxJavaPlugins;

/** With the defaults installed, errors and observable starts go to the hooks registered with RxJavaPlugins. */
@RunWith(RobolectricTestRunner.class)
public class RxPluginsTest {

    @After
    public void reset() {
        // Resetting the singleton allows the next test to register its own handler and hook again.
        RxJavaPlugins.getInstance().reset();
        RxPlugins.errorHandler = null;
        RxPlugins.observableOperatorHook = null;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void defaultsReachRxJavaPluginsHooks() {
        final List<Throwable> handled = new ArrayList<>();
        final Observable.OnSubscribe<Object> replaced = subscriber -> subscriber.onCompleted();
        // RxJavaPlugins throws if a handler or hook is registered while one is already set, so it
        // is reset before registering.
        RxJavaPlugins.getInstance().reset();
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                handled.add(e);
            }
        });
        RxJavaPlugins.getInstance().registerObservableExecutionHook(new RxJavaObservableExecutionHook() {
            @Override
            public <T> Observable.OnSubscribe<T> onSubscribeStart(Observable<? extends T> o, Observable.OnSubscribe<T> onSubscribe) {
                // Always returns the same replaced OnSubscribe whatever observable starts, so
                // identity in the last assertion proves the call went through this hook.
                return (Observable.OnSubscribe<T>) replaced;
            }
        });
        RxPlugins.installDefaults();

        IllegalStateException error = new IllegalStateException("lost");
        RxPlugins.reportError(error);
        assertSame(error, handled.get(0));
        // The empty lambda passed in is not what comes back, which shows onObservableCall returns
        // the hook's result.
        assertSame(replaced, RxPlugins.onObservableCall(Observable.empty(), subscriber -> { }));
    }
}
