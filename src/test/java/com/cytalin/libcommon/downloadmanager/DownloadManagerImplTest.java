/*
 * Exercises DownloadManagerImpl against a StandInServer that is started once for the class. Each
 * test first uploads a file with an HTTP PUT, then downloads it by URL along with an expected
 * SHA-256 hex digest. Downloads finish in the background, so await polls each id's status while
 * idling the main looper. One test checks that a digest mismatch fails and leaves no file behind.
 * The other checks that a fourth concurrent start throws.
 */
package com.cytalin.libcommon.downloadmanager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;

import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerImplTest {
    /**
     * Shared by every test in the class and set once in startServer.
     */
    private static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    /**
     * Stores bytes on the server under /files/name and returns the URL that serves them. The 200
     * check catches a failed upload before any download starts.
     */
    private static String serve(String name, byte[] bytes) throws IOException {
        HttpURLConnection put = (HttpURLConnection) new URL(server.url() + "/files/" + name).openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(bytes);
        assertEquals(200, put.getResponseCode());
        return server.url() + "/files/" + name;
    }

    /**
     * Builds the lowercase hex digest with two digits per byte. Masking first gives 0 to 255, so
     * byte -1 prints as ff.
     */
    private static String sha256(byte[] bytes) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(bytes)) {
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    /**
     * Checks the status every 10 ms for up to 500 rounds, about 5 s, idling the main looper each
     * time so work posted there can run. On timeout it fails with the last status and fail
     * message.
     */
    private static void await(DownloadManagerImpl manager, String id, DownloadStatusEnum status) throws Exception {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (manager.getDownloadStatus(id).mStatus == status) {
                return;
            }
            Thread.sleep(10);
        }
        fail(id + " is " + manager.getDownloadStatus(id).mStatus + ", not " + status + ": " + manager.getDownloadStatus(id).mFailMessage);
    }

    @Test
    public void downloadIsKeptOnlyWhenItsSha256Matches() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File dir = new File(context.getCacheDir(), "models");
        DownloadManagerImpl manager = new DownloadManagerImpl(context, dir.getPath());
        byte[] model = "face model v1".getBytes(StandardCharsets.UTF_8);
        String url = serve("model.zip", model);

        // Both downloads use the same URL and bytes, and only the expected digest differs, so the
        // outcome depends on the digest check alone.
        String good = manager.startDownload(url, sha256(model));
        String bad = manager.startDownload(url, sha256("another model".getBytes(StandardCharsets.UTF_8)));

        await(manager, good, DownloadStatusEnum.DONE);
        await(manager, bad, DownloadStatusEnum.FAIL);
        assertArrayEquals(model, Files.readAllBytes(manager.getDownloadFile(good).toPath()));
        // The failed download leaves no file named by its id in dir, and its status carries the
        // mismatch message.
        assertFalse(new File(dir, bad).exists());
        assertEquals("SHA-256不匹配", manager.getDownloadStatus(bad).mFailMessage);
    }

    @Test
    public void aFourthConcurrentDownloadIsRefused() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DownloadManagerImpl manager = new DownloadManagerImpl(context, new File(context.getCacheDir(), "busy").getPath());
        String url = serve("small.bin", new byte[]{1, 2, 3});
        // Three starts are accepted back to back. The fourth is made before any of them can
        // finish, and it must throw IOException with the busy message.
        for (int i = 0; i < 3; i++) {
            manager.startDownload(url, "");
        }
        try {
            manager.startDownload(url, "");
            fail("a fourth download started");
        } catch (IOException expected) {
            assertEquals("busy downloading, retry later", expected.getMessage());
        }
    }
}
