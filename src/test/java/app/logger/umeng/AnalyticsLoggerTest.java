/*
 * Checks that LoggerManager forwards page and event calls to Umeng once privacy consent is
 * granted. The recorded call list must come out in order, with page calls paired with
 * activity-level calls.
 */
package app.logger.umeng;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.u51.android.permission.U51AndPermission;
import com.u51.loggerkit.microlog.platform.LoggerPlat;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.appctx.LoggerManager;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsLoggerTest {

    @Test
    public void umengGetsPagesAndEventsAfterConsent() {
        Application app = RuntimeEnvironment.getApplication();
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        // EVENTS is static, so it is cleared to hold only this test's calls.
        MobclickAgent.EVENTS.clear();

        LoggerManager.onResume(app, "home");
        LoggerManager.getInstance().logSimpleEvent(LoggerPlat.UMENG, "home", "share", "wechat");
        LoggerManager.onPause(app, "home");

        // onResume must produce onPageStart and then onResume with the application's class name.
        // The event records the page and "wechat" but not "share", and onPause reverses the pair.
        assertEquals(Arrays.asList("onPageStart home", "onResume " + app.getClass().getName(),
                "onEvent home wechat", "onPageEnd home", "onPause " + app.getClass().getName()), MobclickAgent.EVENTS);
    }
}
