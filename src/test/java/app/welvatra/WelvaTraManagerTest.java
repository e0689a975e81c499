/*
 * Checks that a foreground event posted on the EventBus makes WelvaTraManager fetch the server
 * time again and store the new offset.
 */
package app.welvatra;

import static org.junit.Assert.assertEquals;

import com.u51.android.coreutil.util.Utils;
import com.u51.android.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class WelvaTraManagerTest {

    @Test
    public void comingToTheForegroundResyncsTheServerClock() throws InterruptedException {
        StandInServer server = StandInServer.start();
        server.state.put("clock.skew", 3_600_000L);
        try {
            // Starting from 0 lets the wait loop detect the new offset.
            WelvaTraManager.setServerTimeOffset(0);
            EventBus.getDefault().post(new Utils.AppStatus(true));
            // Waits up to 10 s for the offset to move away from 0.
            for (long end = System.currentTimeMillis() + 10_000;
                 WelvaTraManager.serverTimeOffset == 0 && System.currentTimeMillis() < end; Thread.sleep(10)) {
                ShadowLooper.idleMainLooper();
            }
            // Server time minus local time should be the hour of skew, within 2 s.
            assertEquals(3_600_000L, WelvaTraManager.getServerTime() - System.currentTimeMillis(), 2_000);
        } finally {
            server.state.put("clock.skew", 0L);
        }
    }
}
