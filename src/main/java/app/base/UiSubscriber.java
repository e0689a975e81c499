/*
 * Forwards the start and end of a stream to the onStarted and onFinished hooks, each posted to the
 * UI thread.
 */
package app.base;

import com.blankj.utilcode.util.ThreadUtils;

import rx.Subscriber;

public abstract class UiSubscriber<T> extends Subscriber<T> {

    public void onStarted() {
    }

    public void onFinished() {
    }

    @Override
    public void onStart() {
        super.onStart();
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onStarted();
            }
        });
    }

    @Override
    public void onCompleted() {
        // Completion and error both end in onFinished, so subclasses get a single end hook. The
        // error itself is not passed to them.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onFinished();
            }
        });
    }

    @Override
    public void onError(Throwable e) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onFinished();
            }
        });
    }

    /**
     * Items are ignored by default; subclasses override this.
     */
    @Override
    public void onNext(T t) {
    }
}
