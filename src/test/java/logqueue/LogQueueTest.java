package logqueue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.u51.loggerkit.microlog.platform.LoggerPlat;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appctx.LoggerManager;
import app.logger2.LogFileAppender;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class LogQueueTest {

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void flushZipsUploadsAndDeletesTheLogFiles() throws Exception {
        StandInServer server = StandInServer.start();
        List<Map<String, Object>> zips = (List<Map<String, Object>>) server.state.get("log.zips");
        int before = zips.size();
        // An upload that an earlier test started answers on that test's main looper, which the
        // runner clears at its end: the uploader's static busy flag would then stay set.
        app.logger2.LogUploader.uploading = false;
        LoggerManager.getInstance().logSimpleEvent(LoggerPlat.U51_ZIP, "cart", "open", "two items");
        // The home key: the receiver that the start's logger init registered flushes the queue.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();

        File dir = new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir();
        for (int i = 0; i < 400 && dir.list((d, name) -> name.startsWith("tmplog_")).length > 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, dir.list((d, name) -> name.startsWith("tmplog_") || name.endsWith(".zip")).length);
        Map<String, Object> zip = zips.get(before);
        assertEquals("2", ((Map<?, ?>) zip.get("parts")).get("plat"));
        assertTrue(String.valueOf(zip.get("records")), String.valueOf(zip.get("records")).contains("current_page=cart"));
    }
}
