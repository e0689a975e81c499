/*
 * Checks that Log2 writes to logcat under the given tag. info takes the tag first, while wtf takes
 * the message first and logs at ASSERT level.
 */
package app.log;

import static org.junit.Assert.assertEquals;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Log2Test {

    @Test
    public void linesReachLogcatUnderTheirTag() {
        Log2.info("RootDetection", "execResult=%s");
        Log2.wtf("no su", "RootDetection");
        // "%s" is kept as written, not formatted.
        assertEquals("execResult=%s", ShadowLog.getLogsForTag("RootDetection").get(0).msg);
        assertEquals(Log.ASSERT, ShadowLog.getLogsForTag("RootDetection").get(1).type);
        assertEquals("no su", ShadowLog.getLogsForTag("RootDetection").get(1).msg);
    }
}
