package app.hybrid.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import standin.server.StandInServer;

/** Pages call the plugins of this package through the H5 screen's comjs and get PGCallback answers. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarPluginsTest {

    @BeforeClass
    public static void startServer() {
        H5Pages.allow();
    }

    @Test
    public void setNavigationBarTitleRetitlesTheBar() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String script = H5Pages.call(page, "setNavigationBarTitle", "{\"title\":\"账单\"}");
        assertTrue(script, script.contains("PGCallback(\"7\",\"{\\\"code\\\":0"));
        assertEquals("账单", page.controller.naviBar.getTitle().getText().toString());
    }

    @Test
    public void canOpenAppAnswersFalseForAnAbsentApp() throws Exception {
        String script = H5Pages.call("u51CanOpenApp", "{\"appName\":\"wechat\"}");
        assertTrue(script, script.contains("\\\"Result\\\":false"));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void navigationBarBgImageShowsThePagesImage() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        // An image of its own: Glide's caches keep the images other tests loaded.
        StandInServer server = H5Pages.allow();
        Map<String, byte[]> files = (Map<String, byte[]>) server.state.get("files");
        files.put("navibar.png", files.get("image.png"));
        String url = server.url() + "/files/navibar.png";
        assertTrue(H5Pages.call(page, "u51SetNavigationBarBgImage", "{\"url\":\"" + url + "\"}").contains("\\\"code\\\":0"));
        ImageView image = page.controller.naviBar.getNaviBarBgImage();
        for (int i = 0; i < 2000 && image.getDrawable() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(image.isShown());
        assertNotNull(image.getDrawable());
    }
}
