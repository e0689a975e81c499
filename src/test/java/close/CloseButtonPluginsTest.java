package close;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The page shows a close button on the left and takes its presses (onClosePress) until it lets them go back to closing. */
@RunWith(RobolectricTestRunner.class)
public class CloseButtonPluginsTest {

    @Test
    public void thePageTakesClosePressesWhileItPrevents() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "u51SetNavigationLeftClosedButton", "{\"show\":true}");
        assertEquals("close", page.controller.naviBar.leftIconMode);

        H5Pages.call(page, "u51PreventOnClosePress", "{\"prevent\":true}");
        page.controller.naviBar.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(H5Pages.view(page)).getLastEvaluatedJavascript().contains("PGCallback(\"onClosePress\""));
        assertFalse(page.isFinishing());

        H5Pages.call(page, "u51PreventOnClosePress", "{\"prevent\":false}");
        page.controller.naviBar.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void closeModeOneGivesThePressToThePage() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        H5Pages.call(page, "u51SetNavigationLeftClosedButton", "{}");
        H5Pages.call(page, "u51SetCloseMode", "{\"mode\":\"1\"}");
        page.controller.naviBar.getBackButton().performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Shadows.shadowOf(H5Pages.view(page)).getLastEvaluatedJavascript().contains("PGCallback(\"onClosePress\""));
    }
}
