package dortetor;

import java.util.concurrent.ScheduledExecutorService;

import functions.Action;
import functions.Action2;
import functions.BiMapper;
import functions.Mapper;
import functions.Provider;
import reactive.Completable2;
import reactive.Observable2;
import reactive.Scheduler2;
import reactive.Single2;
import reactive.Subscription2;

import rx.annotations.Experimental;
import rx.internal.operators.r_2;
import rx.internal.operators.t_2;

/**
 * Static hooks; the defaults delegate to the hooks held by {@link RxPluginRegistry}.
 */
@Experimental
public final class RxPlugins {
    /** Observable2 OnSubscribe hook **/
    public static volatile Mapper<Observable2.OnSubscribe, Observable2.OnSubscribe> singleStartHook;
    /** Single2 OnSubscribe hook **/
    public static volatile Mapper<Single2.OnSubscribe, Single2.OnSubscribe> singleLiftHook;
    /** Completable2 OnSubscribe hook **/
    public static volatile Mapper<Completable2.OnSubscribe, Completable2.OnSubscribe> completableStartHook;
    /**
     * Error handler
     * */
    public static volatile Action2<Throwable> errorHandler;
    /**
     * Observable2 with its OnSubscribe
     * */
    public static volatile BiMapper<Observable2, Observable2.OnSubscribe, Observable2.OnSubscribe> observableOperatorHook;
    /**
     * Single2 with its OnSubscribe
     * */
    public static volatile BiMapper<Single2, Single2.OnSubscribe, Single2.OnSubscribe> singleOperatorHook;
    /**
     * Completable2 with its OnSubscribe
     * */
    public static volatile BiMapper<Completable2, Completable2.OnSubscribe, Completable2.OnSubscribe> completableOperatorHook;
    /**
     * Scheduler hook
     * */
    public static volatile Mapper<Scheduler2, Scheduler2> scheduleHook;
    /**
     * Scheduler hook
     * */
    public static volatile Mapper<Scheduler2, Scheduler2> computationHook;
    /**
     * Scheduler hook
     * */
    public static volatile Mapper<Scheduler2, Scheduler2> ioHook;
    /**
     * Action hook
     * */
    public static volatile Mapper<Action, Action> subscriberHook;
    /**
     * Observable2 subscription hook
     * */
    public static volatile Mapper<Subscription2, Subscription2> actionHook;
    /**
     * Single2 subscription hook
     * */
    public static volatile Mapper<Subscription2, Subscription2> actionStartHook;
    /**
     * Scheduler Supplier
     * */
    public static volatile Provider<? extends ScheduledExecutorService> schedulerSupplier;
    /**
     * Observable2 error hook
     * */
    public static volatile Mapper<Throwable, Throwable> errorRenderHook;
    /**
     * Single2 error hook
     * */
    public static volatile Mapper<Throwable, Throwable> singleErrorHook;
    /**
     * Completable2 error hook
     * */
    public static volatile Mapper<Throwable, Throwable> handleSubscribeErrorHook;
    /**
     * Observable2 operator hook
     * */
    public static volatile Mapper<Observable2.Operator, Observable2.Operator> observableLiftHook;
    /**
     * Single2 operator hook
     * */
    public static volatile Mapper<Observable2.Operator, Observable2.Operator> singleLiftStartHook;
    /**
     * Completable2 operator hook
     * */
    public static volatile Mapper<Completable2.Operator, Completable2.Operator> completableLiftHook;
    /**
     * Scheduler supplier
     * */
    public static Provider<? extends ScheduledExecutorService> getScheduler() {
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
        errorHandler = new Action2<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                RxPluginRegistry.getInstance().getErrorRenderer().onErrorHandled(throwable);
            }
        };
        observableOperatorHook = new BiMapper<Observable2, Observable2.OnSubscribe, Observable2.OnSubscribe>() {
            @Override
            public Observable2.OnSubscribe call(Observable2 observable, Observable2.OnSubscribe onSubscribe) {
                return RxPluginRegistry.getInstance().getObservableHook().onObservableStart(observable,onSubscribe);
            }
        };
        actionHook = new Mapper<Subscription2, Subscription2>() {
            @Override
            public Subscription2 call(Subscription2 action) {
                return RxPluginRegistry.getInstance().getObservableHook().onSubscribeReturn(action);
            }
        };
        singleOperatorHook = new BiMapper<Single2, Single2.OnSubscribe, Single2.OnSubscribe>() {
            @Override
            public Single2.OnSubscribe call(Single2 single, Single2.OnSubscribe t) {
                SingleRxHook rxJavaHook = RxPluginRegistry.getInstance().getSingleHook();
                // Identity check against the shared default. With nothing to intercept, the
                // OnSubscribe is returned as is and no r_2 or t_2 wrappers are allocated.
                if (rxJavaHook == DefaultSingleRxHook.getInstance()) {
                    return t;
                }
                return new r_2<>(rxJavaHook.onSubscribeStart(single, new t_2<>(t)));
            }
        };
        actionStartHook = new Mapper<Subscription2, Subscription2>() {
            @Override
            public Subscription2 call(Subscription2 action0) {
                return RxPluginRegistry.getInstance().getSingleHook().onSubscribeReturn(action0);
            }
        };
        completableOperatorHook = new BiMapper<Completable2, Completable2.OnSubscribe, Completable2.OnSubscribe>() {
            @Override
            public Completable2.OnSubscribe call(Completable2 completable, Completable2.OnSubscribe onSubscribe) {
                return RxPluginRegistry.getInstance().getCompletableHook().onOperatorCreate(completable,onSubscribe);
            }
        };
        subscriberHook = new Mapper<Action, Action>() {
            @Override
            public Action call(Action subscriber) {
                return RxPluginRegistry.getInstance().getSchedulerHook().onSchedule(subscriber);
            }
        };
        errorRenderHook = new Mapper<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxPluginRegistry.getInstance().getObservableHook().onSubscribeError(throwable);
            }
        };
        observableLiftHook = new Mapper<Observable2.Operator, Observable2.Operator>() {
            @Override
            public Observable2.Operator call(Observable2.Operator lift) {
                return RxPluginRegistry.getInstance().getObservableHook().onLiftStart(lift);
            }
        };
        singleErrorHook = new Mapper<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxPluginRegistry.getInstance().getSingleHook().onSubscribeError(throwable);
            }
        };
        singleLiftStartHook = new Mapper<Observable2.Operator, Observable2.Operator>() {
            @Override
            public Observable2.Operator call(Observable2.Operator lift) {
                return RxPluginRegistry.getInstance().getSingleHook().onLift(lift);
            }
        };
        handleSubscribeErrorHook = new Mapper<Throwable, Throwable>() {
            @Override
            public Throwable call(Throwable throwable) {
                return RxPluginRegistry.getInstance().getCompletableHook().onErrorHook(throwable);
            }
        };
        completableLiftHook = new Mapper<Completable2.Operator, Completable2.Operator>() {
            @Override
            public Completable2.Operator call(Completable2.Operator producer) {
                return RxPluginRegistry.getInstance().getCompletableHook().onProducerStart(producer);
            }
        };
        installSingleDefaults();
    }

    /**
     * Installs the three OnSubscribe hooks. installDefaults calls this last, and calling it alone
     * resets just these three.
     */
    public static void installSingleDefaults(){
        singleStartHook = new Mapper<Observable2.OnSubscribe, Observable2.OnSubscribe>() {
            @Override public Observable2.OnSubscribe call(Observable2.OnSubscribe a) {
                return RxPluginRegistry.getInstance().getObservableHook().onSingleStart(a);
            }
        };
        singleLiftHook = new Mapper<Single2.OnSubscribe, Single2.OnSubscribe>() {
            @Override public Single2.OnSubscribe call(Single2.OnSubscribe t) {
                return RxPluginRegistry.getInstance().getSingleHook().onCreate(t);
            }
        };
        completableStartHook = new Mapper<Completable2.OnSubscribe, Completable2.OnSubscribe>() {
            @Override
            public Completable2.OnSubscribe call(Completable2.OnSubscribe t) {
                return RxPluginRegistry.getInstance().getCompletableHook().onSubscribeStart(t);
            }
        };

    }

    public static Scheduler2 onScheduleHook(Scheduler2 defaultScheduleHook) {
        // The volatile field is copied once, so a concurrent reset to null between the check and
        // the call cannot throw NullPointerException. A null hook returns the given scheduler
        // unchanged. The other on* methods follow the same pattern.
        Mapper<Scheduler2, Scheduler2> hook = scheduleHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }

    public static Scheduler2 onComputationHook(Scheduler2 defaultScheduleHook) {
        // Same as onScheduleHook, for computationHook.
        Mapper<Scheduler2, Scheduler2> hook = computationHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }

    public static Scheduler2 onIoHook(Scheduler2 defaultScheduleHook) {
        // Same as onScheduleHook, for ioHook.
        Mapper<Scheduler2, Scheduler2> hook = ioHook;
        return hook != null ? hook.call(defaultScheduleHook) : defaultScheduleHook;
    }


    public static Subscription2 onActionHook(Subscription2 action) {
        // Passes a subscription through actionHook, which by default forwards to the registry's
        // observable hook.
        Mapper<Subscription2, Subscription2> hook = actionHook;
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
        Action2<Throwable> action = errorHandler;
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
    public static <T> Observable2.OnSubscribe<T> onObservableCall(Observable2<T> observable
            , Observable2.OnSubscribe<T> observableOperator) {
        BiMapper<Observable2, Observable2.OnSubscribe, Observable2.OnSubscribe> c = observableOperatorHook;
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
    public static <T> Completable2.OnSubscribe onOperatorCall(Completable2 completable, Completable2.OnSubscribe operator) {
        BiMapper<Completable2, Completable2.OnSubscribe, Completable2.OnSubscribe> c = completableOperatorHook;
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
    public static <T> Observable2.OnSubscribe<T> onSingleStart(Observable2.OnSubscribe<T> onSubscribe) {
        Mapper<Observable2.OnSubscribe, Observable2.OnSubscribe> c = singleStartHook;
        if (c != null) {
            return c.call(onSubscribe);
        } else {
            return onSubscribe;
        }
    }

    public static Completable2.OnSubscribe onCompletableHook(Completable2.OnSubscribe onSubscribe) {
        // Passes a Completable OnSubscribe through completableStartHook, which
        // installSingleDefaults sets. A null hook returns the argument unchanged.
        Mapper<Completable2.OnSubscribe, Completable2.OnSubscribe> c = completableStartHook;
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
    public static <T, R> Observable2.Operator<R, T> onLiftHook(Observable2.Operator<R, T> lift) {
        Mapper<Observable2.Operator, Observable2.Operator> c = RxPlugins.observableLiftHook;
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
    public static Action onSubscriberHook(Action subscriber) {
        Mapper<Action, Action> c = subscriberHook;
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
        Mapper<Throwable, Throwable> cRender = errorRenderHook;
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
        Mapper<Throwable, Throwable> cRender = handleSubscribeErrorHook;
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
