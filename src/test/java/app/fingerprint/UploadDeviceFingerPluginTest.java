package app.fingerprint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.U51AndPermission;

import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import device.security.AndroidIdUtil;
import standin.server.StandInServer;

/** u51UploadDeviceFinger, registered after Hybrid.init, uploads the device's fingerprint. */
@RunWith(RobolectricTestRunner.class)
public class UploadDeviceFingerPluginTest {

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pageCallUploadsTheFingerprint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        String answer = H5Pages.call("u51UploadDeviceFinger", "{\"allowGetAppList\":false}");
        assertTrue(answer, answer.contains("\\\"code\\\":0"));
        for (int i = 0; i < 200 && AndroidIdUtil.getDgf(app).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        Map<String, Map<String, Object>> devices = (Map<String, Map<String, Object>>) StandInServer.start().state.get("devices");
        assertEquals(app.getPackageName(), devices.get(AndroidIdUtil.getDgf(app)).get("appName"));
    }
}
