package retry;

import rx.Observable;

/**
 * A retry rule for an Observable (used with compose): subclasses resubscribe up to maxRetries
 * times, delaySeconds apart.
 */
public abstract class RetryPolicyBase implements Observable.Transformer<Object, Object> {

    public final int maxRetries;
    public final int delaySeconds;

    public RetryPolicyBase(int maxRetries, int delaySeconds) {
        this.maxRetries = maxRetries;
        this.delaySeconds = delaySeconds;
    }
}
