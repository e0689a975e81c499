package track.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appctx.AppEventLogger;
import app.logger2.LogFileAppender;
import app.userinfo.CommonParams;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackBlacklistTest {

    @BeforeClass
    public static void server() {
        StandInServer server = StandInServer.start();
        ((Map<String, Object>) server.state.get("visualtrack.events")).put(CommonParams.getBigAppId(), Arrays.asList("home:pay"));
    }

    @Test
    public void theAppLoadsTheServersBlacklist() throws Exception {
        for (int i = 0; i < 400 && !TrackBlacklist.getInstance().isEventBlacklisted("home:pay"); i++) {
            Thread.sleep(50);
        }
        assertTrue(TrackBlacklist.getInstance().isEventBlacklisted("home:pay"));
        assertFalse(TrackBlacklist.getInstance().isEventBlacklisted("home:open"));
        assertFalse(TrackBlacklist.getInstance().isPageBlacklisted("home:pay"));

        // The engine drops a native click on a blacklisted element and keeps the others.
        AppEventLogger.getInstance().logEventWithoutTime("home", "click", null, "home:pay", "Pay", "universal");
        AppEventLogger.getInstance().logEventWithoutTime("home", "click", null, "home:open", "Open", "universal");
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();
        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String records = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(records, records.contains("\"element_id\":\"home:open\"") && !records.contains("\"element_id\":\"home:pay\""));
    }
}
