/*
 * Sends two ApiResponse values through a ProgressSubscriber bound to a live Activity. Only the
 * reply with the default code may reach onResult, and the other reply's message must appear as a
 * toast.
 */
package app.base;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

@RunWith(RobolectricTestRunner.class)
public class ProgressSubscriberTest {

    @Test
    public void onlyCodeZeroReachesOnResult() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<ApiResponse> results = new ArrayList<>();
        // Code 1001 with message "refused" is the failing reply; the first ApiResponse keeps its
        // default code and is the only one expected in results.
        ApiResponse failed = new ApiResponse().setCode(1001);
        failed.setMsg("refused");
        Observable.just(new ApiResponse(), failed).subscribe(new ProgressSubscriber<ApiResponse>(activity, "loading") {
            @Override
            public void onResult(ApiResponse response) {
                results.add(response);
            }
        });
        // Runs the work posted to the main looper, so the toast from the failed reply exists
        // before the assertions read it.
        ShadowLooper.idleMainLooper();
        assertEquals(1, results.size());
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }
}
