package app.appctx;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u51.loggerkit.microlog.platform.LoggerPlat;
import com.u51.loggerkit.microlog.type.LoggerEventType;

import java.io.File;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.logger2.LogFileAppender;
import logconfig.LoggerConfig;
import standin.server.StandInServer;
import user.sdk.UserSession;

@RunWith(RobolectricTestRunner.class)
public class LoggerManagerTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @Test
    public void standardClickIsQueuedTwiceOnceAsUniversalClick() throws Exception {
        smsLogin("13711020003");
        LoggerManager.LogBuilder.create().setCurrentPage("home").setCurrentEvent("pay")
                .setEventType(LoggerEventType.CLICK).setPlatform(LoggerPlat.U51_ZIP).send();
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();

        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String[] lines = new String(Files.readAllBytes(log.toPath()), "UTF-8").trim().split("\n");
        assertEquals(2, lines.length);
        assertTrue(lines[0], lines[0].contains("\"current_event\":\"pay\"") && lines[0].contains("\"t_s\":\"standard\"")
                && lines[0].contains("\"user_id\":\"" + UserSession.userId() + "\""));
        assertTrue(lines[1], lines[1].contains("\"current_event\":\"click\"") && lines[1].contains("\"t_s\":\"universal\"")
                && lines[1].contains("\"t_v\":\"1\"") && lines[1].contains("\"register_id\":\"pay\""));
    }

    @Test
    public void anEventLoggedBeforeInitKeepsItsServiceWhenReplayed() throws Exception {
        LoggerConfig.initialized = false; // as in a process whose logger is not yet initialized
        app.appinfo.LoggerManager.getInstance().logEvent("svc-bills", "bills", "view", "", "", "", null, null);
        LoggerManager.init(RuntimeEnvironment.getApplication());
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();

        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("\"service\":\"svc-bills\""));
    }
}
