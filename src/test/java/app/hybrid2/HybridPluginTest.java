/*
 * Reports an EventRecord with one event and a session id through HybridPlugin while the privacy
 * permission is granted. The test then drains LoggerManager's worker looper and reads log.txt from
 * LogFileAppender's base directory. It checks that the written text holds the service name,
 * session, event and version marker.
 */
package app.hybrid2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.u51.android.permission.U51AndPermission;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ixvato.EventRecord;
import app.logger2.LogFileAppender;

/** The old report: a record's events go to the event log as "tc_app_analysis", marked with the manifest's hybrid version. */
@RunWith(RobolectricTestRunner.class)
public class HybridPluginTest {

    @Test
    public void eventsAreLoggedAsAppAnalysis() throws Exception {
        LoggerParams.ContentEntity.EventsEntity event = new LoggerParams.ContentEntity.EventsEntity();
        event.setCurrentEvent("open-bill");
        EventRecord record = new EventRecord();
        record.setSessionId("session-9");
        record.setEvents(Collections.singletonList(event));

        // The manifest is read (a gated read) after the privacy consent.
        U51AndPermission.setCustomPermissions(RuntimeEnvironment.getApplication(), "u51.permission.PRIVATE_AGREEMENT", true);
        // The permission is granted only around report and revoked right after, so the gated read
        // must happen during report itself.
        new HybridPlugin(RuntimeEnvironment.getApplication()).report(record);
        U51AndPermission.setCustomPermissions(RuntimeEnvironment.getApplication(), "u51.permission.PRIVATE_AGREEMENT", false);
        // Runs the worker's queued work so the log line is written before the file is read;
        // without it the file could be absent or lack the record.
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();

        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String text = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(text, text.contains("\"service\":\"tc_app_analysis\"") && text.contains("session-9")
                && text.contains("open-bill") && text.contains("\"event_remark\":\"1.0.0\""));
    }
}
