/*
 * Checks two plugins through H5Page. setNavigationBarTitle must change the text of the
 * controller's navigation bar title, and u51CanOpenApp must answer Result false when the named app
 * is not installed.
 */
package app.hybrid.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pages call the plugins of this package through the H5 screen's comjs and get PGCallback answers. */
@RunWith(RobolectricTestRunner.class)
public class TitleBarPluginsTest {

    @BeforeClass
    public static void startServer() {
        H5Page.startServer();
    }

    @Test
    public void setNavigationBarTitleRetitlesTheBar() throws Exception {
        H5Page page = new H5Page();
        String script = page.call("setNavigationBarTitle", "{\"title\":\"账单\"}");
        assertTrue(script, script.contains("PGCallback(\"7\",\"{\\\"code\\\":0"));
        // call drains the main looper before returning, so the new title is already visible on the
        // controller's naviBar.
        assertEquals("账单", page.activity.controller.naviBar.getTitle().getText().toString());
    }

    @Test
    public void canOpenAppAnswersFalseForAnAbsentApp() throws Exception {
        String script = new H5Page().call("u51CanOpenApp", "{\"appName\":\"wechat\"}");
        assertTrue(script, script.contains("\\\"Result\\\":false"));
    }
}
