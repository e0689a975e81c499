/*
 * Runs ImageDownloadTask against the local server and checks the two values its callback gives.
 * These are a decoded Bitmap and the path of the cached file, or null and an empty path when the
 * file is missing. download collects both callback arguments into one list and pumps the main
 * looper until they arrive.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import standin.server.StandInServer;

/**
 * Native graphics mode lets the test decode the served PNG and read its real width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageDownloadTaskTest {
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    private static List<Object> download(String url) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        new ImageDownloadTask(RuntimeEnvironment.getApplication(), url, (bitmap, filePath) -> {
            answer.add(bitmap);
            answer.add(filePath);
        }).execute();
        // Polls up to 3000 times at 10 ms, about 30 seconds, and idles the main looper each time
        // so that a callback posted there can run.
        for (int i = 0; i < 3000 && answer.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // Two entries mean the callback ran exactly once before polling stopped.
        assertEquals(2, answer.size());
        return answer;
    }

    @Test
    public void sharedImageIsCachedAndDecoded() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        List<Object> answer = download(server.url() + "/files/image.png");
        assertEquals(1, ((Bitmap) answer.get(0)).getWidth());
        // The expected path is share_file under the cache directory, a fixed name rather than one
        // derived from the URL.
        assertEquals(new File(context.getCacheDir(), "share_file").getAbsolutePath(), answer.get(1));
        assertTrue(new File((String) answer.get(1)).length() > 0);
    }

    @Test
    public void missingImageGivesNoBitmapAndNoPath() throws Exception {
        List<Object> answer = download(server.url() + "/files/missing.png");
        assertNull(answer.get(0));
        assertEquals("", answer.get(1));
    }
}
