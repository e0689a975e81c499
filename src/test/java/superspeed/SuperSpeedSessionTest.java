package superspeed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.cache.ResultCache;
import app.web2.ElneTixViewClient;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import org.apache.commons.io.IOUtils;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import offline.model.ProjectEntry;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import rx.observers.TestSubscriber;
import standin.server.StandInServer;
import standin.server.WeexHandlers;

/**
 * Offline packages: a listed page with no package on disk gets its package fetched and unzipped; an H5
 * page that navigates there, or a screen opened on it, is then answered from the unzipped file with its type.
 */
@RunWith(RobolectricTestRunner.class)
public class SuperSpeedSessionTest {
    private static final String PAGE = "https://h5.example/shop/index.js";
    private static final String HTML = "https://h5.example/shop/spring.html";

    @BeforeClass
    public static void server() {
        WeexHandlers.publishProject(StandInServer.start(), "shop", "2", PAGE, Map.of(PAGE, "// shop page", HTML, "<html><body>spring</body></html>"));
    }

    @Test
    public void fetchesAndUnzipsMissingPackage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The list this start fetched (one an earlier start fetched may lack the project).
        for (int i = 0; i < 200 && (SuperSpeedManager.getInstance(app).getZipConfig() == null
                || SuperSpeedManager.getInstance(app).getZipConfig().findByWeexUrl(PAGE) == null); i++) {
            Thread.sleep(50);
        }
        SuperSpeedSession session = new SuperSpeedSession(app);
        session.setOrigin(PAGE);
        session.requestOfflineConfigFromCache(new TestSubscriber<>());
        ProjectEntry entry = null;
        for (int i = 0; i < 200 && (entry = ResultCache.getInstance().get("shop")) == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNotNull(entry);
        assertEquals("2", entry.getVersion());
        assertEquals("// shop page", new String(Files.readAllBytes(new File(entry.getRootPath(), "shop/index.js").toPath())));

        EnNiuWebViewActivity h5 = H5Pages.open();
        ElneTixViewClient client = h5.controller.viewClient;
        client.shouldOverrideUrlLoading(h5.controller.getWebView(), PAGE);
        for (int i = 0; i < 200 && client.offlineManager.getOfflineConfig() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        WebResourceResponse response = client.shouldInterceptRequest(h5.controller.getWebView(), PAGE);
        assertEquals("// shop page", new String(IOUtils.toByteArray(response.getData())));
        assertEquals("application/javascript", response.getMimeType());
        assertEquals("text/html", client.shouldInterceptRequest(h5.controller.getWebView(), HTML).getMimeType());

        // A screen opened straight on the page: its first load is served from the package, and the page learns its version.
        EnNiuWebViewActivity direct = H5Pages.open(EnNiuWebViewActivity.class, PAGE);
        ElneTixViewClient first = direct.controller.viewClient;
        for (int i = 0; i < 200 && first.offlineManager.getOfflineConfig() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        response = first.shouldInterceptRequest(direct.controller.getWebView(), PAGE);
        assertEquals("// shop page", new String(IOUtils.toByteArray(response.getData())));
        first.onPageStarted(direct.controller.getWebView(), PAGE, null);
        assertEquals("javascript:window.offlineVersion='2'", Shadows.shadowOf(H5Pages.view(direct)).getLastEvaluatedJavascript());
    }

    @Test
    public void anImageInAPackageIsServedByteForByte() throws Exception {
        ProjectEntry entry = new com.google.gson.Gson().fromJson("{project:'pics',version:'1',urlMap:{logo:{file:'logo.png',"
                + "responseHeaders:{'Content-type':'image/png'}}}}", ProjectEntry.class);
        byte[] png = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, (byte) 0xFF, (byte) 0xD8, 0};
        File file = new File(entry.getRootPath(), "logo.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), png);

        WebResourceResponse response = new SuperSpeedSession(RuntimeEnvironment.getApplication()).buildResponse(entry, "logo");
        assertArrayEquals(png, IOUtils.toByteArray(response.getData()));
        assertEquals("image/png", response.getMimeType());
    }
}
