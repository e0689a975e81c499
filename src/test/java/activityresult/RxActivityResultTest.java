/*
 * Checks how RxActivityResult delivers an activity result to its subscriber. With a plain
 * Application context it starts the intent and emits RESULT_OK at once. With a FragmentActivity
 * host, a result received while the host is paused is held back and emitted only after the host
 * resumes.
 */
package activityresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RxActivityResultTest {

    /**
     * Result codes collected by the subscriber, in arrival order.
     */
    private final List<Integer> results = new ArrayList<>();

    @Test
    public void plainContextAnswersOkAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        RxActivityResult.with(app).startForResult(new Intent(Intent.ACTION_VIEW))
                .subscribe(result -> results.add(result.getResultCode()));
        assertEquals(List.of(Activity.RESULT_OK), results);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void activityResultArrivesAfterTheHostResumes() {
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        Intent pick = new Intent(Intent.ACTION_PICK);
        RxActivityResult.with(host.get()).startForResult(pick).subscribe(result -> results.add(result.getResultCode()));
        // Runs the queued main-thread work so the pick intent is started before the host is
        // paused.
        shadowOf(Looper.getMainLooper()).idle();
        host.pause();
        shadowOf(host.get()).receiveResult(shadowOf(host.get()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        // Nothing has arrived yet because the host is still paused.
        assertEquals(List.of(), results);
        host.resume();
        // Resuming releases the held result exactly once.
        assertEquals(List.of(Activity.RESULT_CANCELED), results);
    }
}
