package hook;

/** Base of the hook registries: each holds {@link Listener}s told when its event happens. */
public class Hook {
    public interface Listener {
        void onEvent();
    }
}
