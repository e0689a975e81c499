package app.jsbridge2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** A page's u51PostEventBusMessage reaches the pages listening for its name as a beeNotify event. */
@RunWith(RobolectricTestRunner.class)
public class PostEventPluginTest {

    @Test
    public void aPostedMessageReachesTheListeningPage() throws Exception {
        EnNiuWebViewActivity listener = H5Pages.open();
        EnNiuWebViewActivity other = H5Pages.open(EnNiuWebViewActivity.class, "https://pages.example/c.html");
        H5Pages.call(listener, "u51AddEventBusListener", "{\"name\":\"repaid\"}");
        EnNiuWebViewActivity poster = H5Pages.open(EnNiuWebViewActivity.class, "https://pages.example/b.html");
        H5Pages.call(poster, "u51PostEventBusMessage", "{\"name\":\"repaid\",\"data\":\"{\\\"amount\\\":12}\"}");
        ShadowLooper.idleMainLooper();

        String heard = Shadows.shadowOf(H5Pages.view(listener)).getLastEvaluatedJavascript();
        assertTrue(heard, heard.contains("beeNotify(\"repaid\"") && heard.contains("amount"));
        String notHeard = String.valueOf(Shadows.shadowOf(H5Pages.view(other)).getLastEvaluatedJavascript());
        assertFalse(notHeard, notHeard.contains("repaid"));
    }
}
