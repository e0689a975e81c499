package weexvisibility;

import androidx.fragment.app.Fragment;

/**
 * Tells a fragment when the user starts or stops seeing it: it is seen while it is resumed and
 * its user-visible hint is set (a pager's off-screen pages are resumed but hinted invisible).
 */
public class VisibilityHelper {

    public interface VisibilityListener {
        void reset();

        void markLoaded();
    }

    private final Fragment fragment;
    private final VisibilityListener listener;
    private boolean resumed;
    private boolean visibleHint = true;
    private boolean visible;

    public VisibilityHelper(Fragment fragment, VisibilityListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    public void onResume() {
        resumed = true;
        update();
    }

    public void onPause() {
        resumed = false;
        update();
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        visibleHint = isVisibleToUser;
        update();
    }

    private void update() {
        boolean now = resumed && visibleHint && fragment.isAdded();
        if (now != visible) {
            visible = now;
            if (now) {
                listener.markLoaded();
            } else {
                listener.reset();
            }
        }
    }
}
