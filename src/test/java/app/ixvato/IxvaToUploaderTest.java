package app.ixvato;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import app.analytics.MonitoringRecord;
import app.analytics.TrackingEvent;
import app.analytics.TrackingPayload;
import app.ixvato.usecase.UploadQueuedUseCase;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class IxvaToUploaderTest {
    private static StandInServer server;
    private List<String> uploaded;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Before
    @SuppressWarnings("unchecked")
    public void setUp() throws Exception {
        // An upload of another test's records may still be on its way: its answer resets the count.
        for (int i = 0; i < 2000 && UploadQueuedUseCase.isSyncing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Records that other tests' pages reported (a database error, a refused url) may still wait.
        Executors.newSingleThreadExecutor().submit(() -> {
            for (List<MonitoringRecord> left = IxvaToUploader.getDao().loadRecent(); !left.isEmpty(); left = IxvaToUploader.getDao().loadRecent()) {
                IxvaToUploader.getDao().deleteRecords(left);
            }
        }).get();
        uploaded = (List<String>) server.state.get("ixvato.records");
        uploaded.clear();
        IxvaToUploader.resetPendingCount();
        UploadQueuedUseCase.setSyncing(false);
    }

    private static TrackingPayload event(String name) {
        return new TrackingEvent.EventBuilder("hybrid-monitor", name).build();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 2000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void thirtiethRecordUploadsTheBatchWhichIsThenDeleted() throws Exception {
        for (int i = 0; i < 30; i++) {
            IxvaToUploader.insertRecord(event("load-" + i));
        }
        until(() -> uploaded.size() >= 30 && IxvaToUploader.getPendingCount() == 0);
        for (int i = 0; i < 30; i++) {
            String event = "\"event\":\"load-" + i + "\"";
            assertTrue(event, uploaded.stream().anyMatch(record -> record.contains(event)));
        }
        until(() -> { // the batch is deleted once the server's answer is in
            try {
                return Executors.newSingleThreadExecutor().submit(() -> IxvaToUploader.getDao().loadRecent().isEmpty()).get();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }
}
