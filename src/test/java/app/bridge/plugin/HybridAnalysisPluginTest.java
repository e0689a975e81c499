package app.bridge.plugin;

import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** u51HybridAnalysis queues the page's event for the monitoring upload; an unprefixed number refuses it. */
@RunWith(RobolectricTestRunner.class)
public class HybridAnalysisPluginTest {

    @Test
    public void thePagesEventIsQueued() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String answer = H5Pages.call(page, "u51HybridAnalysis", "{\"data\":\"{\\\"service\\\":\\\"bill\\\",\\\"event\\\":\\\"repaid-7\\\",\\\"num_amount\\\":12.5}\"}");
        assertTrue(answer, answer.contains("\\\"code\\\":0"));
        assertTrue(H5Pages.monitored("repaid-7"));

        String refused = H5Pages.call(page, "u51HybridAnalysis", "{\"data\":\"{\\\"service\\\":\\\"bill\\\",\\\"event\\\":\\\"x\\\",\\\"amount\\\":1}\"}");
        assertTrue(refused, refused.contains("\\\"code\\\":1"));
    }
}
