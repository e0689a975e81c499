package app.jsbridge;

import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start's checker refuses a page outside the fetched white list and reports the refusal to the monitor. */
@RunWith(RobolectricTestRunner.class)
public class WhiteListCheckerTest {

    @Test
    public void aRefusedCallIsReported() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open(EnNiuWebViewActivity.class, "https://evil.example/steal.html");
        String answer = H5Pages.call(page, "u51GetValue", "{\"key\":\"card\"}");
        assertTrue(answer, answer.contains("-99999"));
        assertTrue(H5Pages.monitored("evil.example/steal.html"));
    }
}
