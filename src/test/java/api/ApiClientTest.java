package api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.enniu.android.welvatra.time.ServerTimeBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit.http.GET;
import standin.server.DeviceHandlers;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    interface Clock {
        @GET("/time?probe=api")
        ServerTimeBean time();
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void aCallReachesTheServerSignedWithTheCommonAndDeviceParameters() {
        assertTrue(ApiClient.createSecureService(Clock.class).time().getMilliseconds() > 0);

        // This test's own call: the app's clock resyncs (WelvaTraManager) may ask /time at any moment.
        StandInServer.Call call = null;
        for (StandInServer.Call each : StandInServer.start().requests("/time")) {
            call = "api".equals(each.params.get("probe")) ? each : call;
        }
        assertEquals("vala_auto", call.params.get("app_id"));
        assertEquals("talteza", call.params.get("big_app_id"));
        assertEquals(app.userinfo.CommonParams.getDeviceKey(), call.params.get("device_key"));
        assertEquals(Build.MODEL, call.params.get("device_name"));
        assertTrue(call.params.get("antiFraudJson").contains("\"app_id\":\"vala_auto\""));
        // No device ids before the private agreement is granted.
        assertFalse(call.params.containsKey("imei"));
        // Signed with the config the app gave the network library, as the server checks it.
        assertTrue(DeviceHandlers.checkSign(call));
        assertEquals("Vala/1.0(" + Build.BRAND + "_" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")",
                call.header("User-Agent"));
    }
}
