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
        RxJavaPlugins.getInstance().reset();
        RxPlugins.errorHandler = null;
        RxPlugins.observableOperatorHook = null;
    }

    @Test
    public void defaultsReachRxJavaPluginsHooks() {
        final List<Throwable> handled = new ArrayList<>();
        final Observable.OnSubscribe<Object> replaced = subscriber -> subscriber.onCompleted();
        // An earlier test's background work may create an Observable between reset and register, which installs
        // RxJava's default hook first: reset and register again.
        for (int attempt = 0; ; attempt++) {
            RxJavaPlugins.getInstance().reset();
            try {
                register(handled, replaced);
                break;
            } catch (IllegalStateException taken) {
                if (attempt == 100) throw taken;
            }
        }
        RxPlugins.installDefaults();

        IllegalStateException error = new IllegalStateException("lost");
        RxPlugins.reportError(error);
        assertSame(error, handled.get(0));
        assertSame(replaced, RxPlugins.onObservableCall(Observable.empty(), subscriber -> { }));
    }

    @SuppressWarnings("unchecked")
    private static void register(List<Throwable> handled, Observable.OnSubscribe<Object> replaced) {
        RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
            @Override
            public void handleError(Throwable e) {
                handled.add(e);
            }
        });
        RxJavaPlugins.getInstance().registerObservableExecutionHook(new RxJavaObservableExecutionHook() {
            @Override
            public <T> Observable.OnSubscribe<T> onSubscribeStart(Observable<? extends T> o, Observable.OnSubscribe<T> onSubscribe) {
                return (Observable.OnSubscribe<T>) replaced;
            }
        });
    }
}
