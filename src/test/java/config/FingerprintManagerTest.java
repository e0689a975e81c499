package config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.u51.android.permission.U51AndPermission;

import app.deviceinfo.DeviceInfoPrefs;
import app.sms.SmsCodeRequest;
import device.security.AndroidIdUtil;
import java.util.List;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import standin.server.StandInServer;

/** The fingerprint: collected after consent, uploaded encrypted, the server's dgf kept and sent in later calls' antiFraudJson. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintManagerTest {

    @Test
    @SuppressWarnings("unchecked")
    public void collectsUploadsAndKeepsDgf() throws Exception {
        StandInServer server = StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        assertTrue(FingerprintManager.enabled);

        FingerprintManager.collectFingerprint(true);
        for (int i = 0; i < 200 && AndroidIdUtil.getDgf(app).isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        String dgf = AndroidIdUtil.getDgf(app);
        Map<String, Map<String, Object>> devices = (Map<String, Map<String, Object>>) server.state.get("devices");
        assertEquals(app.getPackageName(), devices.get(dgf).get("appName"));
        assertEquals(dgf, DeviceInfoPrefs.getPrefs(app).getString("dgf", ""));

        new SmsCodeRequest("13711020005", 1).sendSmsCode2().toBlocking().single();
        List<StandInServer.Call> sent = server.requests("/usercenter-gateway/api/v2/sms/send");
        String antiFraudJson = sent.get(sent.size() - 1).params.get("antiFraudJson");
        assertTrue(antiFraudJson, antiFraudJson.contains("\"dgf\":\"" + dgf + "\""));
    }
}
