/*
 * Factory that wraps EventOnSubscribe in an Observable, so each subscriber gets its own listener
 * on the component. CheckResult flags callers that discard the result.
 */
package app.rx;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.navi.Event;

import rx.Observable;
import com.trello.navi.NaviComponent;


public final class ObservableFactory {

    @CheckResult
    @NonNull
    public static <T> Observable<T> create(@NonNull NaviComponent bus, @NonNull Event<T> event) {
        return Observable.create(new EventOnSubscribe<T>(bus, event));
    }
}
