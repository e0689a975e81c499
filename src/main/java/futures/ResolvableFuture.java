package futures;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;
import androidx.annotation.RestrictTo.Scope;
import androidx.concurrent.futures.AbstractResolvableFuture;

/**
 * A {@link java.util.concurrent.Future}, in which the result can be set.
 *
 * @param <V> The type of the value stored in the future
 */
@RestrictTo(Scope.LIBRARY_GROUP)
public final class ResolvableFuture<V> extends AbstractResolvableFuture<V> {
    /**
     * Creates a new {@code ResolvableFuture}.
     *
     * @param <V> The type of the value stored in the future
     * @return New instance of {@code ResolvableFuture}.
     */
    public static <V> ResolvableFuture<V> create() {
        return new ResolvableFuture<>();
    }


    @SuppressWarnings("RedundantMethodOverride")
    @Override
    public boolean set(@Nullable V result) {
        return super.set(result);
    }
}
