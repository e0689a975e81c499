package app.weex2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.Map;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /**
     * Polls the server's recorded tracking requests every 10 ms for up to 10 s, idling the main
     * looper on each pass. It returns the first request whose body instanceId matches and throws
     * an AssertionError if none arrives. Matching on the instance id keeps requests from other
     * tests from being picked.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> track(StandInServer server, String instanceId) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
            for (Map<String, Object> track : (List<Map<String, Object>>) server.state.get("weex.tracks")) {
                if (instanceId.equals(((Map<String, Object>) track.get("body")).get("instanceId"))) {
                    return track;
                }
            }
        }
        throw new AssertionError("no tracking request for instance " + instanceId);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRenderErrorIsPostedWithThePageAsReferer() throws InterruptedException {
        StandInServer server = StandInServer.start();
        // Arguments: instance id 41, the page url, the online tag, error code -1002 and a message.
        Tracker.reportError("41", "https://m.corp.example/shop/index.js", "online", "-1002", "download failed");

        Map<String, Object> track = track(server, "41");
        Map<String, Object> body = (Map<String, Object>) track.get("body");
        assertEquals("https://m.corp.example/shop/index.js", track.get("referer"));
        assertEquals("weex-error", body.get("eventType"));
        // The error code travels inside a nested payload map.
        assertEquals("-1002", ((Map<String, Object>) body.get("payload")).get("errorCode"));
        // The online value lands in a nested extra map under the key extra.
        assertEquals("online", ((Map<String, Object>) body.get("extra")).get("extra"));
    }
}
