package app.reporter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.nio.file.Files;

import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.logger2.LogFileAppender;

/** A page calling a deprecated bridge method is reported through the registry's Reporter as a record. */
@RunWith(RobolectricTestRunner.class)
public class ReporterTest {

    @Test
    public void aDeprecatedMethodCallBecomesARecord() throws Exception {
        H5Pages.call("setKeyValue", "{\"key\":\"k\",\"value\":\"v\"}");
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();
        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String records = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        assertTrue(records, records.contains("\"current_event\":\"native_deprecated_hybrid_api\"")
                && records.contains("\"msg\":\"setKeyValue\"") && records.contains("\"service\":\"sys_analysis_service\""));
    }
}
