package app.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.u51.android.jsbridgeweb.util.FileUtil2;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import app.bridge2.PageCall;
import standin.server.StandInServer;

/** saveImageLocal: a page's image url is downloaded into the images folder and the page gets true. */
@RunWith(RobolectricTestRunner.class)
public class DownloadImageTaskTest {

    @Test
    public void thePagesImageIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String url = StandInServer.start().url() + "/files/image.png";
        String script = PageCall.call("saveImageLocal", "{\"url\":\"" + url + "\"}");
        assertTrue(script, script.contains("\\\"code\\\":0"));
        File[] saved = FileUtil2.getSdSubDir("51zhangdan", "images").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".png"));
        try (java.io.InputStream in = new URL(url).openStream()) {
            assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved[0].toPath()));
        }
    }
}
