/*
 * Drives a minimal BaseAppCompatActivity through resume, a button click and pause, and checks the
 * tracking record each step produces. The view and click records are read from LoggerManager's
 * last params. The leave record is read from log.txt after the worker looper has written it. The
 * test also waits for LogUploader to finish, so that an upload begun here is not still running
 * when the next test starts.
 */
package app.tracking2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import com.u51.android.baseapp.BaseAppCompatActivity;
import com.u51.loggerkit.microlog.loggerparams.LoggerParams;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.appctx.LoggerManager;
import app.logger2.LogFileAppender;
import app.logger2.LogUploader;
import ui.widget.DebouncedClickListener;

/** A screen's resume, a click on its button and its pause become view, click and leave records. */
@RunWith(RobolectricTestRunner.class)
public class ActivityTrackerTest {

    /**
     * Screen fills the base activity's abstract hooks with no-ops. Its only view is the Pay
     * button, whose text the click record must carry.
     */
    public static class Screen extends BaseAppCompatActivity {
        Button pay;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            pay = new Button(this);
            pay.setText("Pay");
            pay.setOnClickListener(new DebouncedClickListener() {
                @Override
                public void onSingleClick(View v) {
                }
            });
            setContentView(pay);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
        }

        @Override
        public void onArgumentsReceived(Bundle args) {
        }

        @Override
        public void onUriReceived(Uri data) {
        }
    }

    /**
     * Returns the events entity of the most recent logger params; the view and then the click step
     * overwrite it in turn.
     */
    private static LoggerParams.ContentEntity.EventsEntity last() {
        return LoggerManager.getLastParams().getContent().getEvents();
    }

    @Test
    public void resumeClickAndPauseAreRecorded() throws Exception {
        PageTracker.getInstance().resumed = false; // another test's screen may have stayed resumed
        ActivityController<Screen> screen = Robolectric.buildActivity(Screen.class).setup();
        // Advancing the main looper by 100 ms runs work posted after resume, so the view record
        // exists before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("view", last().getCurrentEvent());
        // The expected page id is the simple class name followed by three empty pipe-separated
        // fields.
        assertEquals("Screen|||", last().getCurrentPage());

        screen.get().pay.performClick();
        assertEquals("click", last().getCurrentEvent());
        assertEquals("Screen|||", last().getCurrentPage());
        // The click record carries the button's text.
        assertEquals("Pay", last().getElementText());

        screen.pause(); // a leave record is not kept as the last params: it goes to the queue's file
        // Records are written to the file on the logger's worker thread; idling it writes the
        // leave record before the file is read.
        shadowOf(app.appinfo.LoggerManager.getInstance().workerHandler.getLooper()).idle();
        // The pause also sent the view and click: their upload ends before the next test's.
        for (long end = System.currentTimeMillis() + 10_000; LogUploader.uploading && System.currentTimeMillis() < end; Thread.sleep(10)) {
            // Each pass drains the main looper and sleeps 10 ms, and the loop gives up after 10 s.
            shadowOf(Looper.getMainLooper()).idle();
        }
        File log = new File(new LogFileAppender(RuntimeEnvironment.getApplication()).getBaseDir(), "log.txt");
        String records = new String(Files.readAllBytes(log.toPath()), "UTF-8");
        // Both fields are matched as raw JSON text anywhere in the file.
        assertTrue(records, records.contains("\"current_event\":\"leave\"") && records.contains("\"current_page\":\"Screen|||\""));
    }
}
