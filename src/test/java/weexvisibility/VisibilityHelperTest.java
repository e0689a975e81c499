/*
 * Checks VisibilityHelper through a fragment that forwards onResume, onPause and
 * setUserVisibleHint to it and records each reset and markLoaded callback. The fragment is added
 * to a resumed activity, then hidden, shown, paused and resumed. The recorded calls must alternate
 * between loaded and reset.
 */
package weexvisibility;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VisibilityHelperTest {

    public static class PageFragment extends Fragment implements VisibilityHelper.VisibilityListener {
        final List<String> calls = new ArrayList<>();
        final VisibilityHelper helper = new VisibilityHelper(this, this);

        @Override
        public void onResume() {
            super.onResume();
            helper.onResume();
        }

        @Override
        public void onPause() {
            super.onPause();
            helper.onPause();
        }

        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            // The helper sees the new hint before the fragment's own state changes.
            helper.setUserVisibleHint(isVisibleToUser);
            super.setUserVisibleHint(isVisibleToUser);
        }

        @Override
        public void reset() {
            calls.add("reset");
        }

        @Override
        public void markLoaded() {
            calls.add("loaded");
        }
    }

    @Test
    public void loadsWhenSeenAndResetsWhenHiddenOrPaused() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PageFragment page = new PageFragment();
        // commitNow adds the fragment at once, so it reaches onResume inside an already resumed
        // activity.
        controller.get().getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();

        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        controller.pause();
        controller.resume();

        // Trace: adding while resumed loads, hiding resets, showing loads, pausing resets and
        // resuming loads, giving five calls.
        assertEquals("[loaded, reset, loaded, reset, loaded]", page.calls.toString());
    }
}
