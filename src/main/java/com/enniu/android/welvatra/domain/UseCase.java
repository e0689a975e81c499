package com.enniu.android.welvatra.domain;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * One piece of work: the subclass builds the observable, execute runs it off the main thread and
 * delivers on the main thread, unSubscribe cancels the last run.
 */
public abstract class UseCase<T> {

    private Subscription subscription = Subscriptions.unsubscribed();

    public abstract Observable<T> buildUseCaseObservable();

    public Observable<T> build() {
        return buildUseCaseObservable().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public void execute(Subscriber<? super T> subscriber) {
        subscription = build().subscribe(subscriber);
    }

    /**
     * Runs the work for its side effects; results and errors are dropped.
     */
    public void execute() {
        execute(new Subscriber<T>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(T t) {
            }
        });
    }

    public void unSubscribe() {
        subscription.unsubscribe();
    }
}
