/*
 * Wraps a caller in a request, picks a ResultHolder that fits the caller's type, waits for that
 * holder to be ready, launches the intent through it and streams back its results. The caller is
 * held weakly, and results that arrive after it has been collected are dropped. getHolder runs as
 * soon as startForResult is called, so any fragment is attached at that point. The launch itself
 * happens only once the returned Observable is subscribed and the holder's ready() emits true.
 */
package activityresult;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import java.lang.ref.WeakReference;

import rx.functions.Func1;
import rx.Observable;

import rxactivityresult.RxResultHoldFragment;

/**
 * Entry point for starting an activity and receiving its result as an Observable.
 */
public final class RxActivityResult {

    public static <T extends Context> ResultRequest<T> with(T thiz) {
        return new ResultRequest<>(thiz);
    }

    public static class ResultRequest<T> {
        public WeakReference<T> contextRef;

        public ResultRequest(T context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Order matters: FragmentActivity is checked before Activity, and Activity before Context,
         * since each is a subtype of the next. Fragments aren't Contexts, so they reach their own
         * branches, and only while they have a fragment manager. A collected reference yields
         * null, which matches no branch and gives an EmptyResultHolder.
         */
        public final ResultHolder getHolder() {
            T t = contextRef.get();
            if (t instanceof FragmentActivity) {
                return ResultHolderFragment.attach(((FragmentActivity) t).getSupportFragmentManager());
            } else if (t instanceof Activity) {
                return RxResultHoldFragment.attach(((Activity) t).getFragmentManager());
            } else if (t instanceof Context) {
                return new ContextResultHolder((Context) t);
            } else if (t instanceof Fragment && ((Fragment) t).getFragmentManager() != null) {
                return RxResultHoldFragment.attach(((Fragment) t).getFragmentManager());
            } else if (t instanceof androidx.fragment.app.Fragment && ((androidx.fragment.app.Fragment) t).getFragmentManager() != null) {
                return ResultHolderFragment.attach(((androidx.fragment.app.Fragment) t).getFragmentManager());
            } else {
                return new EmptyResultHolder();
            }
        }

        public Observable<ActivityResult> startForResult(Intent intent) {
            return startActivity(getHolder(), intent)
                    .compose(aliveFilter());
        }

        /**
         * Swaps each launched holder for its results stream, then drops any result that arrives
         * once the weak reference returns null.
         */
        public Observable.Transformer<ResultHolder, ActivityResult> aliveFilter() {
            return new Observable.Transformer<ResultHolder, ActivityResult>() {
                @Override
                public Observable<ActivityResult> call(Observable<ResultHolder> resultHolderObservable2) {
                    return resultHolderObservable2
                            .flatMap(new Func1<ResultHolder, Observable<ActivityResult>>() {
                                @Override
                                public Observable<ActivityResult> call(ResultHolder holder) {
                                    return holder.results();
                                }
                            })
                            .filter(new Func1<ActivityResult, Boolean>() {
                                @Override
                                public Boolean call(ActivityResult result) {
                                    return contextRef.get() != null;
                                }
                            });
                }
            };
        }

        /**
         * filter skips false readiness values, and take(1) launches the intent at most once and
         * then unsubscribes from ready(). If ready() completes without a true value, as
         * EmptyResultHolder's does, nothing is launched and the chain completes empty.
         */
        private Observable<ResultHolder> startActivity(final ResultHolder holder, final Intent intent) {
            return holder.ready()
                    .filter(new Func1<Boolean, Boolean>() {
                        @Override
                        public Boolean call(Boolean ready) {
                            return ready;
                        }
                    })
                    .take(1)
                    .map(new Func1<Boolean, ResultHolder>() {
                        @Override
                        public ResultHolder call(Boolean ready) {
                            holder.startActivity(intent);
                            return holder;
                        }
                    });
        }
    }
}
