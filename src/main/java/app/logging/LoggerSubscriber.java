/*
 * An rx Subscriber that handles each event only by writing a log line, tagged with its runtime
 * class name, so subclasses can override just the events they need.
 */
package app.logging;

import app.appinfo.LogUtil2;
import rx.Subscriber;

public class LoggerSubscriber<T> extends Subscriber<T> {
    /**
     * Public and reassignable, so a subclass can replace the default tag.
     */
    public String tag;

    public LoggerSubscriber() {
        this.tag = "LoggerSubscriber " + this.getClass().getSimpleName();
    }

    @Override
    public void onCompleted() {
        LogUtil2.logInfo(tag, "onCompleted");
    }

    @Override
    public void onError(Throwable throwable) {
        LogUtil2.logInfo(tag, "onError " + throwable.getMessage());
    }

    @Override
    public void onNext(T data) {
        LogUtil2.logInfo(tag, "onNext");
    }

}
