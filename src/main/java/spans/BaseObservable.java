/*
 * Abstract Observable base that forwards an OnSubscribe to RxJava's protected constructor.
 */
package spans;

import rx.Observable;

@SuppressWarnings("WeakerAccess")
public abstract class BaseObservable<T> extends Observable<T> {
    public BaseObservable(OnSubscribe<T> observer) {
        super(observer);
    }
}
