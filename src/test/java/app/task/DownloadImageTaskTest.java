package app.task;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;

import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.jsbridgeweb.util.FileUtil2;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import standin.server.StandInServer;

/** saveImageLocal: a page's image url is downloaded into the images folder and the page gets true. */
@RunWith(RobolectricTestRunner.class)
public class DownloadImageTaskTest {

    @Test
    public void thePagesImageIsSaved() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        StandInServer server = StandInServer.start();
        @SuppressWarnings("unchecked")
        Map<String, byte[]> files = (Map<String, byte[]>) server.state.get("files");
        files.put("page.png", files.get("image.png"));
        String url = server.url() + "/files/page.png";
        String script = H5Pages.call("saveImageLocal", "{\"url\":\"" + url + "\"}");
        assertTrue(script, script.contains("\\\"code\\\":0"));
        File[] saved = FileUtil2.getSdSubDir("51zhangdan", "images").listFiles();
        assertTrue(saved.length == 1 && saved[0].getName().endsWith(".png"));
        assertArrayEquals(files.get("page.png"), Files.readAllBytes(saved[0].toPath()));
    }
}
