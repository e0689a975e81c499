/*
 * One shared hook object that overrides nothing, so each hook passes its argument through.
 */
package dortetor;

public final class DefaultRxHook extends RxHookBase {

    public static final DefaultRxHook INSTANCE = new DefaultRxHook();

    public static RxHookBase getInstance() {
        return INSTANCE;
    }

}
