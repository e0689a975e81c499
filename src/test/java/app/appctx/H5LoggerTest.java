package app.appctx;

import static org.junit.Assert.assertTrue;

import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A page logs a standard event through onStandardLogEvent and reads it back through u51GetLogEvent. */
@RunWith(RobolectricTestRunner.class)
public class H5LoggerTest {

    @Test
    public void aPagesEventIsLoggedAndReadBack() throws Exception {
        String logged = H5Pages.call("onStandardLogEvent", "{\"service\":\"h5bill\",\"t_s\":\"universal\","
                + "\"events\":{\"current_page\":\"bill\",\"current_event\":\"pay\"}}");
        assertTrue(logged, logged.contains("\\\"code\\\":0"));
        String last = H5Pages.call("u51GetLogEvent", "{}");
        assertTrue(last, last.contains("\\\"service\\\":\\\"h5bill\\\"") && last.contains("\\\"current_page\\\":\\\"bill\\\"")
                && last.contains("\\\"current_event\\\":\\\"pay\\\""));
    }
}
