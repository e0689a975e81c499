package activityresult;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** A screen started for its result hands the result back as an Observable once its caller resumes. */
@RunWith(RobolectricTestRunner.class)
public class RxActivityResultTest {

    @Test
    public void resultComesBackOnResume() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity caller = controller.get();
        List<ActivityResult> results = new ArrayList<>();
        Intent pick = new Intent("vala.PICK");
        RxActivityResult.with(caller).startForResult(pick).subscribe(results::add);
        shadowOf(Looper.getMainLooper()).idle();

        shadowOf(caller).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("picked", "a.jpg"));
        controller.pause().resume();
        assertEquals(Activity.RESULT_OK, results.get(0).getResultCode());
        assertEquals("a.jpg", results.get(0).getData().getStringExtra("picked"));
    }
}
