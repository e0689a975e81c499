package logrealtime;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u51.loggerkit.microlog.platform.LoggerPlat;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.appctx.LoggerManager;
import logconfig.LoggerConfig;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RealtimeLoggerTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void msgRecordsAndConfiguredPageEventsGoOutAtOnce() throws Exception {
        List<Object> realtime = (List<Object>) StandInServer.start().state.get("log.realtime");
        LoggerConfig.timelyPostEvents = Arrays.asList("home:close", "order:*");
        LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_MSG, "home", "open", null);
        LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_ZIP, "order", "submit", null);
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();
        LoggerConfig.timelyPostEvents = null;

        for (int i = 0; i < 400 && !(realtime.toString().contains("current_page=home") && realtime.toString().contains("current_page=order")); i++) {
            Thread.sleep(50);
        }
        assertTrue(realtime.toString(), realtime.toString().contains("current_page=home"));
        assertTrue(realtime.toString(), realtime.toString().contains("current_page=order"));
    }
}
