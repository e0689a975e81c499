/*
 * Builds a Retrofit 1 service for a local interface through ApiClient and fetches /files/text.txt
 * asynchronously. The callback records its thread and the body, or the error, in a list, which the
 * test polls while idling the main looper. It then checks that the callback ran on the main
 * thread, that the body is the raw file text as a String, and that the request's User-Agent equals
 * CommonParams.getUserAgent2().
 */
package network.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.http.GET;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * A void method with a Callback parameter makes Retrofit 1 run the call asynchronously and
     * report through the callback.
     */
    interface Files {
        @GET("/files/text.txt")
        void text(Callback<String> callback);
    }

    @Test
    public void theRawBodyComesBackOnTheMainThreadWithTheUserAgentSent() throws InterruptedException {
        StandInServer server = StandInServer.start();
        final List<Object> got = new ArrayList<>();
        ApiClient.getInstance().createRetrofitService(Files.class).text(new Callback<String>() {
            @Override
            public void success(String text, Response response) {
                got.add(Thread.currentThread());
                got.add(text);
            }

            @Override
            public void failure(RetrofitError error) {
                got.add(error);
            }
        });
        // Polls for at most 10 seconds, idling the main looper each round so that a callback
        // posted to it can run.
        for (long end = System.currentTimeMillis() + 10_000; got.isEmpty() && System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        // On success got holds the thread, then the text; on failure got.get(0) is the
        // RetrofitError, and this assertion reports it.
        assertSame(Looper.getMainLooper().getThread(), got.get(0));
        // The expected text ends with the platform line separator, so the body must come back
        // unchanged.
        assertEquals("Stand-in text file." + System.lineSeparator(), got.get(1));
        List<StandInServer.Call> calls = server.requests("/files/text.txt");
        // The last recorded call to the path is the one made in this test.
        assertEquals(app.userinfo.CommonParams.getUserAgent2(), calls.get(calls.size() - 1).header("User-Agent"));
    }
}
