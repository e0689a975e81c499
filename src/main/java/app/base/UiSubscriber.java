package app.base;

import app.json.ThreadUtil;

import rx.Subscriber;

/**
 * Moves the start and finish hooks to the main thread; onFinished runs on both completion and
 * error.
 */
public abstract class UiSubscriber<T> extends Subscriber<T> {

    public void onStarted() {
    }

    public void onFinished() {
    }

    @Override
    public void onStart() {
        super.onStart();
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onStarted();
            }
        });
    }

    @Override
    public void onCompleted() {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFinished();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        ThreadUtil.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                onFinished();
            }
        });
    }

    @Override
    public void onNext(T t) {
    }
}
