/*
 * Subscribes on the shared ThreadPools executor and delivers items and terminal events on the
 * Android main thread.
 */
package app.base;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

import rx.schedulers.Schedulers;

public class SchedulerTransformer<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.from(ThreadPools.executor))
                .observeOn(AndroidSchedulers.mainThread());
    }
}
