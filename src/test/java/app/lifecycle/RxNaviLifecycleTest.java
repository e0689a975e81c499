/*
 * Checks that RxNaviLifecycle.bindActivity turns Navi activity callbacks into ActivityEvent
 * values. It reads the latest value from the provider's lifecycleSubject after each step.
 */
package app.lifecycle;

import static org.junit.Assert.assertEquals;

import com.trello.navi.internal.NaviEmitter;
import com.trello.rxlifecycle.android.ActivityEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RxNaviLifecycleTest {

    @Test
    public void naviEventsBecomeActivityEvents() {
        NaviEmitter emitter = NaviEmitter.createActivityEmitter();
        ActivityLifecycleProvider provider = (ActivityLifecycleProvider) RxNaviLifecycle.bindActivity(emitter);
        emitter.onCreate(null);
        assertEquals(ActivityEvent.CREATE, provider.lifecycleSubject.getValue());
        emitter.onResume();
        // A back press is not turned into an activity event, so the latest value stays RESUME.
        emitter.onBackPressed();
        assertEquals(ActivityEvent.RESUME, provider.lifecycleSubject.getValue());
    }
}
