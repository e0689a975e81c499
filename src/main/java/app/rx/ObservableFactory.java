package app.rx;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

import com.trello.navi.Event;

import gk.d_2;

import l9.b_2;

public final class ObservableFactory {

    @CheckResult
    @NonNull
    public static <T> d_2<T> create(@NonNull b_2 bus, @NonNull Event<T> event) {
        return d_2.c(new EventOnSubscribe<T>(bus, event));
    }
}
