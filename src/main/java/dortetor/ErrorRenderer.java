package dortetor;

import rx.exceptions.Exceptions;
import rx.annotations.Beta;

/**
 * Renders objects into strings for error reports.
 */
public abstract class ErrorRenderer {
    /**
     * Called when an error is reported; does nothing by default.
     *
     * @param e
     *          the reported {@code Throwable}
     */
    @Deprecated
    public void onErrorHandled(Throwable e) {

    }

    /**
     * 渲染 object 为一个 string
     *
     * @param object the object to render; non-null
     * @throws InterruptedException if rendering was interrupted
     * @return the text rendered as a string, or null if no rendered representation of the object is available
     */
    @Beta
    public String render(Object object) throws InterruptedException {
        // Returning null here means renderSafely returns null unless a subclass overrides render.
        return null;
    }

    /**
     * Renders the object through {@link #render(Object)}, catching what it throws.
     * <p>
     * If rendering is interrupted, the interrupt flag of the current thread is restored.
     *
     * @param object the object to render; non-null
     * @return the result of {@link #render(Object)}, or the class name of the object followed by
     *         ".errorRendering" if rendering threw
     */
    @Beta
    public final String renderSafely(Object object) {
        try {
            return render(object);
        } catch (InterruptedException e) {
            // 恢复线程的中断标记
            Thread.currentThread().interrupt();
        } catch (Throwable e) {
            // Non-fatal throwables fall through to the fallback name below.
            Exceptions.throwIfFatal(e);
        }
        // Reached only when render threw; a null from render is returned as is. A failing
        // java.util.HashMap renders as "java.util.HashMap.errorRendering".
        return object.getClass().getName() + ".errorRendering";
    }
}
