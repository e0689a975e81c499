package jsplugin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** u51GoBackMode 1 gives the next back press to the page (onBackKeyPress); after it, back is the default one (finish). */
@RunWith(RobolectricTestRunner.class)
public class GoBackModePluginTest {

    @Test
    public void modeOneHandsBackToThePageOnce() throws Exception {
        EnNiuWebViewActivity activity = H5Pages.open();
        H5Pages.call(activity, "u51GoBackMode", "{\"mode\":1}");

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        String script = Shadows.shadowOf(H5Pages.view(activity)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("PGCallback(\"onBackKeyPress\""));
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
