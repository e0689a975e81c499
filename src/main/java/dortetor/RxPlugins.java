package dortetor;

import java.util.concurrent.ScheduledExecutorService;

import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.functions.Func1;
import rx.functions.Func0;
import rx.Completable;
import rx.Observable;
import rx.Scheduler;
import rx.Single;
import rx.Subscription;

import rx.annotations.Experimental;
import rx.plugins.RxJavaPlugins;
import rx.plugins.RxJavaSingleExecutionHook;
import rx.internal.operators.SingleFromObservable;
import rx.internal.operators.SingleToObservable;

/**
 * Static hooks; the defaults delegate to the hooks held by {@link RxJavaPlugins}.
 */
@Experimental
public final class RxPlugins {
    /** Observable OnSubscribe hook **/
    public static volatile Func1<Observable.OnSubscribe, Observable.OnSubscribe> singleStartHook;
    /** Single OnSubscribe hook **/
    public static volatile Func1<Single.OnSubscribe, Single.OnSubscribe> singleLiftHook;
    /** Completable OnSubscribe hook **/
    public static volatile Func1<Completable.OnSubscribe, Completable.OnSubscribe> completableStartHook;
    /**
     * Error handler
     * */
    public static volatile Action1<Throwable> errorHandler;
    /**
     * Observable with its OnSubscribe
     * */
    public static volatile Func2<Observable, Observable.OnSubscribe, Observable.OnSubscribe> observableOperatorHook;
    /**
     * Single with its OnSubscribe
     * */
    public static volatile Func2<Single, Single.OnSubscribe, Single.OnSubscribe> singleOperatorHook;
    /**
     * Completable with its OnSubscribe
     * */
    public static volatile Func2<Completable, Completable.OnSubscribe, Completable.OnSubscribe> completableOperatorHook;
    /**
     * Scheduler hook
     * */
    public static volatile Func1<Scheduler, Scheduler> scheduleHook;
    /**
     * Scheduler hook
     * */
    public static volatile Func1<Scheduler, Scheduler> computationHook;
    /**
     * Scheduler hook
     * */
    public static volatile Func1<Scheduler, Scheduler> ioHook;
    /**
     * Action0 hook
     * */
    public static volatile Func1<Action0, Action0> subscriberHook;
    /**
     * Observable subscription hook
     * */
    public static volatile Func1<Subscription, Subscription> actionHook;
    /**
     * Single subscription hook
     * */
    public static volatile Func1<Subscription, Subscription> actionStartHook;
    /**
     * Scheduler Supplier
     * */
    public static volatile Func0<? extends ScheduledExecutorService> schedulerSupplier;
    /**
     * Observable error hook
     * */
    public static volatile Func1<Throwable, Throwable> errorRenderHook;
    /**
     * Single error hook
     * */
    public static volatile Func1<Throwable, Throwable> singleErrorHook;
    /**
     * Completable error hook
     * */
    public static volatile Func1<Throwable, Throwable> handleSubscribeErrorHook;
    /**
     * Observable operator hook
     * */
    public static volatile Func1<Observable.Operator, Observable.Operator> observableLiftHook;
    /**
     * Single operator hook
     * */
    public static volatile Func1<Observable.Operator, Observable.Operator> singleLiftStartHook;
    /**
     * Completable operator hook
     * */
    public static volatile Func1<Completable.Operator, Completable.Operator> completableLiftHook;
    /**
     * Scheduler supplier
     * */
    public static Func0<? extends ScheduledExecutorService> getScheduler() {
        // Null unless assigned elsewhere; installDefaults never sets schedulerSupplier.
        return schedulerSupplier;
    }

    static {
        // Runs once on class load, so the registry-backed hooks exist before any on* method is
        // first called. scheduleHook, computationHook, ioHook and schedulerSupplier start null.
        installDefaults();
    }

    /**
     * Reassigns every hook it sets, overwriting custom ones; the three scheduler hooks and
     * schedulerSupplier are untouched. Each default looks up the registry on every call, not once
     * here, so a hook registered there later takes effect without reinstalling.
     */
    public static void installDefaults(){
        errorHandler = new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RxJavaPlugins.getInstance().getErrorHandler().handleError(throwable);
            }
        };
        observableOperatorHook = new Func2<Observable, Observable.OnSubscribe, Observable.OnSubscribe>() {
            @Override
            public Observable.OnSubscribe call(Observable observable, Observable.OnSubscribe onSubscribe) {
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onSubscribeStart(observable,onSubscribe);
            }
        };
        actionHook = new Func1<Subscription, Subscription>() {
            @Override
            public Subscription call(Subscription action) {
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onSubscribeReturn(action);
            }
        };
        singleOperatorHook = new Func2<Single, Single.OnSubscribe, Single.OnSubscribe>() {
            @Override
            public Single.OnSubscribe call(Single single, Single.OnSubscribe t) {
                RxJavaSingleExecutionHook rxJavaHook = RxJavaPlugins.getInstance().getSingleExecutionHook();
                // Check for the shared default (package-private in rx.plugins, so by name). With nothing to intercept, the
                // OnSubscribe is returned as is and no SingleFromObservable or SingleToObservable wrappers are allocated.
                if (rxJavaHook.getClass().getName().equals("rx.plugins.RxJavaSingleExecutionHookDefault")) {
                    return t;
                }
                return new SingleFromObservable<>(rxJavaHook.onSubscribeStart(single, new SingleToObservable<>(t)));
            }
        };
        actionStartHook = new Func1<Subscription, Subscription>() {
            @Override
            public Subscription call(Subscription action0) {
                return RxJavaPlugins.getInstance().getSingleExecutionHook().onSubscribeReturn(action0);
            }
        };
        completableOperatorHook = new Func2<Completable, Completable.OnSubscribe, Completable.OnSubscribe>() {
            @Override
            public Completable.OnSubscribe call(Completable completable, Completable.OnSubscribe onSubscribe) {
                return RxJavaPlugins.getInstance().getCompletableExecutionHook().onSubscribeStart(completable,onSubscribe);
            }
        };
        subscriberHook = new Func1<Action0, Action0>() {
            @Override
            public Action0 call(Action0 subscriber) {
                return RxJavaPlugins.getInstance().getSchedulersHook().onSchedule(subscriber);
            }
        };
        errorRenderHook = new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onSubscribeError(throwable);
            }
        };
        observableLiftHook = new Func1<Observable.Operator, Observable.Operator>() {
            @Override
            public Observable.Operator call(Observable.Operator lift) {
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onLift(lift);
            }
        };
        singleErrorHook = new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxJavaPlugins.getInstance().getSingleExecutionHook().onSubscribeError(throwable);
            }
        };
        singleLiftStartHook = new Func1<Observable.Operator, Observable.Operator>() {
            @Override
            public Observable.Operator call(Observable.Operator lift) {
                return RxJavaPlugins.getInstance().getSingleExecutionHook().onLift(lift);
            }
        };
        handleSubscribeErrorHook = new Func1<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxJavaPlugins.getInstance().getCompletableExecutionHook().onSubscribeError(throwable);
            }
        };
        completableLiftHook = new Func1<Completable.Operator, Completable.Operator>() {
            @Override
            public Completable.Operator call(Completable.Operator producer) {
                return RxJavaPlugins.getInstance().getCompletableExecutionHook().onLift(producer);
            }
        };
        installSingleDefaults();
    }

    /**
     * Installs the three OnSubscribe hooks. installDefaults calls this last, and calling it alone
     * resets just these three.
     */
    public static void installSingleDefaults(){
        singleStartHook = new Func1<Observable.OnSubscribe, Observable.OnSubscribe>() {
            @Override public Observable.OnSubscribe call(Observable.OnSubscribe a) {
                return RxJavaPlugins.getInstance().getObservableExecutionHook().onCreate(a);
            }
        };
        singleLiftHook = new Func1<Single.OnSubscribe, Single.OnSubscribe>() {
            @Override public Single.OnSubscribe call(Single.OnSubscribe t) {
                return RxJavaPlugins.getInstance().getSingleExecutionHook().onCreate(t);
            }
        };
        completableStartHook = new Func1<Completable.OnSubscribe, Completable.OnSubscribe>() {
            @Override
            public Completable.OnSubscribe call(Completable.OnSubscribe t) {
                return RxJavaPlugins.getInstance().getCompletableExecutionHook().onCreate(t);
            }
        };

    }

    public static Scheduler onScheduleHook(Scheduler defaultScheduleHook) {
        // The volatile field is copied once, so a concurrent reset to null between the check and
        // the call cannot throw NullPointerException. A null hook returns the given scheduler
        // unchanged. The other on* methods follow the same pattern.
        Func1<Scheduler, Scheduler> hook = scheduleHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }

    public static Scheduler onComputationHook(Scheduler defaultScheduleHook) {
        // Same as onScheduleHook, for computationHook.
        Func1<Scheduler, Scheduler> hook = computationHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }

    public static Scheduler onIoHook(Scheduler defaultScheduleHook) {
        // Same as onScheduleHook, for ioHook.
        Func1<Scheduler, Scheduler> hook = ioHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }


    public static Subscription onActionHook(Subscription action) {
        // Passes a subscription through actionHook, which by default forwards to the registry's
        // observable hook.
        Func1<Subscription, Subscription> hook = actionHook;
        return hook != null ? hook.call(action) : action;
    }

    /**
     * 报错
     * @param error
     *          the {@code Throwable} to report
     */
    public static void reportError(Throwable error) {
        // errorHandler gets the error first; if it is null, the error goes straight to the current
        // thread's uncaught handler. If the handler throws, its exception and then the original
        // error both go to uncaughtError, so the thread handler receives two reports.
        Action1<Throwable> action = errorHandler;
        if (action != null) {
            try {
                action.call(error);
                // Handled, so the thread's uncaught handler is not involved.
                return;
            } catch (Throwable pluginException) {
                // the custom plugin threw an exception so let's print both
                System.err
                        .println("The onError handler threw an Exception. It shouldn't. => " + pluginException.getMessage());
                pluginException.printStackTrace();

                // now fall through to the default below
                uncaughtError(pluginException);
            }
        }
        // 线程未捕获异常 ex
        uncaughtError(error);
    }

    /**
     * Passes an Observable and its OnSubscribe through {@link #observableOperatorHook}.
     * 该方法为自定义拦截，可用做统计处理，日志记录
     * @param <T>
     *          the value type
     * @param observableOperator
     *          the original OnSubscribe
     * @return the hooked OnSubscribe, or the original one if no hook is set
     */
    public static <T> Observable.OnSubscribe<T> onObservableCall(Observable<T> observable
            , Observable.OnSubscribe<T> observableOperator) {
        Func2<Observable, Observable.OnSubscribe, Observable.OnSubscribe> c = observableOperatorHook;
        if (c != null) {
            return c.call(observable,observableOperator);
        } else {
            return observableOperator;
        }
    }

    /**
     * Passes a Completable and its OnSubscribe through {@link #completableOperatorHook}.
     * 该方法为自定义拦截，可用做统计处理，日志记录
     * @param operator
     *          the original OnSubscribe
     * @return the hooked OnSubscribe, or the original one if no hook is set
     */
    public static <T> Completable.OnSubscribe onOperatorCall(Completable completable, Completable.OnSubscribe operator) {
        Func2<Completable, Completable.OnSubscribe, Completable.OnSubscribe> c = completableOperatorHook;
        if (c != null) {
            return c.call(completable, operator);
        } else {
            return operator;
        }
    }

    /**
     * Passes an OnSubscribe through {@link #singleStartHook}.
     *
     * @param <T> the value type
     * @param onSubscribe the original OnSubscribe
     * @return the hooked OnSubscribe instance
     */
    public static <T> Observable.OnSubscribe<T> onSingleStart(Observable.OnSubscribe<T> onSubscribe) {
        Func1<Observable.OnSubscribe, Observable.OnSubscribe> c = singleStartHook;
        if (c != null) {
            return c.call(onSubscribe);
        } else {
            return onSubscribe;
        }
    }

    public static Completable.OnSubscribe onCompletableHook(Completable.OnSubscribe onSubscribe) {
        // Passes a Completable OnSubscribe through completableStartHook, which
        // installSingleDefaults sets. A null hook returns the argument unchanged.
        Func1<Completable.OnSubscribe, Completable.OnSubscribe> c = completableStartHook;
        if (c != null) {
            return c.call(onSubscribe);
        } else {
            return onSubscribe;
        }
    }

    /**
     * Passes an Operator through {@link #observableLiftHook}.
     * 该方法为自定义拦截，可用做统计处理，日志记录
     * @param lift
     *          the original Operator
     * @return the hooked Operator, or the original one if no hook is set
     */
    public static <T, R> Observable.Operator<R, T> onLiftHook(Observable.Operator<R, T> lift) {
        Func1<Observable.Operator, Observable.Operator> c = RxPlugins.observableLiftHook;
        if (c != null) {
            // The hook works on raw types and its result is converted back unchecked. A hook must
            // keep the operator's type parameters, or the mismatch surfaces later as a
            // ClassCastException.
            return c.call(lift);
        } else {
            return lift;
        }
    }

    /**
     * Passes an action through {@link #subscriberHook}.
     * 该方法为自定义拦截，可用做统计处理，日志记录
     * @return the hooked action, or the original one if no hook is set
     */
    public static Action0 onSubscriberHook(Action0 subscriber) {
        Func1<Action0, Action0> c = subscriberHook;
        if (c != null) {
            return c.call(subscriber);
        } else {
            return subscriber;
        }
    }

    /**
     * Passes an error through {@link #errorRenderHook}.
     *
     * @param throwable the original error
     * @return the hooked error, or the original one if no hook is set
     */
    public static Throwable onErrorCall(Throwable throwable) {
        Func1<Throwable, Throwable> cRender = errorRenderHook;
        if (cRender != null){
            return cRender.call(throwable);
        }else {
            return throwable;
        }
    }

    /**
     * Passes an error through {@link #handleSubscribeErrorHook}.
     *
     * @param throwable the original error
     * @return the hooked error, or the original one if no hook is set
     */
    public static Throwable handleSubscribeError(Throwable throwable) {
        Func1<Throwable, Throwable> cRender = handleSubscribeErrorHook;
        if (cRender != null){
            return cRender.call(throwable);
        }else {
            return throwable;
        }
    }
    //==========================Helper===========================================================//
    /**
     * Hands the exception to the uncaught exception handler of the current thread.
     *
     * @param t the exception to forward
     */
    public static void uncaughtError(Throwable t) {
        Thread current = Thread.currentThread();
        // Never null for the running thread: with no handler set, Java returns the thread's
        // ThreadGroup. What happens next is up to that handler, and this method returns if it
        // does.
        current.getUncaughtExceptionHandler().uncaughtException(current, t);
    }

}
