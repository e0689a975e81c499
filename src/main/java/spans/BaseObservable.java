package spans;

import observable.Observable2;

@SuppressWarnings("WeakerAccess")
public abstract class BaseObservable<T> extends Observable2<T> {
    public BaseObservable(Observer<T> observer) {
        super(observer);
    }
}
