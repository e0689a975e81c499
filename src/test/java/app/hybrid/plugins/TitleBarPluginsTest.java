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
    public void navigationBarBgImageShowsThePagesImage() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        String url = H5Pages.allow().url() + "/files/image.png";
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
