/*
 * Reports soft keyboard open and close transitions for an activity. On every global layout of the
 * decor view, it checks how far the visible frame falls short of the decor bottom. The constructor
 * registers the layout listener at once, and stop() unregisters it. keyboardShown remembers the
 * last state, so the callback fires only when that state changes.
 */
package app.json;

import android.app.Activity;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 通过ViewTreeObserver 实现的软键盘监听.
 * <p/>
 * 根据可见区域与根视图底部的高度差判断键盘是否弹出。
 */
@Deprecated
public class SoftKeyboardObserver {
    public View decorView;
    public boolean keyboardShown;
    public KeyboardListener listener;

    /**
     * Same 100 dp rule as KeyboardUtil: at density 2.0 the gap must exceed 200 px.
     */
    public final boolean isKeyboardOpen(View decorView) {
        final Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);

        final DisplayMetrics metrics = decorView.getResources().getDisplayMetrics();
        int heightDiff = decorView.getBottom() - rect.bottom;

        // 这个100是阈值.
        return heightDiff > 100 * metrics.density;
    }

    public SoftKeyboardObserver(Activity activity) {
        decorView = activity.getWindow().getDecorView();
        // layoutListener is set by a field initializer, which runs before this constructor body,
        // so it is already non-null here.
        addListener();
    }

    /**
     * Until this is called, the listener stays on the decor view's tree observer and keeps this
     * observer reachable.
     */
    public void stop() {
        removeListener();
    }

    public final void addListener() {
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * May be set after construction; changes before that only update keyboardShown and are not
     * reported.
     */
    public void setListener(KeyboardListener l) {
        listener = l;
    }

    public final void removeListener() {
        decorView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // keyboardShown starts false, so a keyboard already open at the first layout is
            // reported as shown.
            if (isKeyboardOpen(decorView)) {
                if (!keyboardShown) {
                    if (listener != null) {
                        listener.onKeyboardChanged(true);
                    }
                }
                keyboardShown = true;
            } else {
                if (keyboardShown) {
                    if (listener != null) {
                        listener.onKeyboardChanged(false);
                    }
                }
                keyboardShown = false;
            }
        }
    };

    public interface KeyboardListener {
        void onKeyboardChanged(boolean shown);
    }
}
