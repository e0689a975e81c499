package app.ixvato.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;

import app.analytics.TrackingPayload;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UploadEventUseCaseTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void oneEventGoesUpAsAOneElementArray() throws Exception {
        List<String> uploaded = (List<String>) server.state.get("ixvato.records");
        uploaded.clear();
        int posted = server.requests("/nodejs-performance-log-server/hybrid").size();
        TrackingPayload payload = new TrackingPayload.TrackingPayloadBuilder("custom", "native", System.currentTimeMillis())
                .withData(Collections.singletonMap("event", "white-list-miss")).build();
        new UploadEventUseCase(payload).execute();
        for (int i = 0; i < 2000 && uploaded.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, uploaded.size());
        assertTrue(uploaded.get(0).contains("\"white-list-miss\""));
        assertEquals(posted + 1, server.requests("/nodejs-performance-log-server/hybrid").size());
    }
}
