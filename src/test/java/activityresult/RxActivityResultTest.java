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

/** A screen started for its result hands the result back as an Observable once its caller resumes; a plain Context gets RESULT_OK at once. */
@RunWith(RobolectricTestRunner.class)
public class RxActivityResultTest {

    private final List<ActivityResult> results = new ArrayList<>();

    @Test
    public void plainContextAnswersOkAtOnce() {
        Application app = RuntimeEnvironment.getApplication();
        RxActivityResult.with(app).startForResult(new Intent(Intent.ACTION_VIEW)).subscribe(results::add);
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void resultComesBackOnResume() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity caller = controller.get();
        Intent pick = new Intent("vala.PICK");
        RxActivityResult.with(caller).startForResult(pick).subscribe(results::add);
        shadowOf(Looper.getMainLooper()).idle();

        controller.pause();
        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked", "a.jpg"));
        assertEquals(List.of(), results);
        controller.resume();
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertEquals("a.jpg", results.get(0).getData().getStringExtra("picked"));
    }
}
