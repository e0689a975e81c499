package track.filter;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        for (int i = 0; i < 100 && !TrackBlacklist.getInstance().isEventBlacklisted("home:pay"); i++) {
            Thread.sleep(50);
        }
        assertTrue(TrackBlacklist.getInstance().isEventBlacklisted("home:pay"));
        assertFalse(TrackBlacklist.getInstance().isEventBlacklisted("home:open"));
        assertFalse(TrackBlacklist.getInstance().isPageBlacklisted("home:pay"));
    }
}
