package app.base;

import reactive.Observable2;
import schedulers.AppSchedulers;

import rx.schedulers.Schedulers;

/**
 * Work runs on the shared pool and results arrive on the main thread.
 */
public class SchedulerTransformer<T> implements Observable2.Func1<T, T> {

    @Override
    public Observable2<T> call(Observable2<T> observable) {
        return observable.subscribeOn(Schedulers.from(ThreadPools.executor))
                .observeOn(AppSchedulers.main());
    }
}
