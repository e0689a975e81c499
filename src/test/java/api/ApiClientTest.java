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

import java.util.List;

import retrofit.http.GET;
import standin.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    interface Clock {
        @GET("/time")
        ServerTimeBean time();
    }

    @BeforeClass
    public static void server() {
        StandInServer.start();
    }

    @Test
    public void aCallReachesTheServerWithTheCommonAndDeviceParameters() {
        assertTrue(ApiClient.createSecureService(Clock.class).time().getMilliseconds() > 0);

        List<StandInServer.Call> calls = StandInServer.start().requests("/time");
        StandInServer.Call call = calls.get(calls.size() - 1);
        assertEquals("vala_auto", call.params.get("app_id"));
        assertEquals("talteza", call.params.get("big_app_id"));
        assertEquals(app.userinfo.CommonParams.getDeviceKey(), call.params.get("device_key"));
        assertEquals(Build.MODEL, call.params.get("device_name"));
        assertTrue(call.params.get("antiFraudJson").contains("\"app_id\":\"vala_auto\""));
        // No device ids before the private agreement is granted.
        assertFalse(call.params.containsKey("imei"));
        assertEquals("Vala/1.0(" + Build.BRAND + "_" + Build.MODEL + "; Android " + Build.VERSION.RELEASE + ")",
                call.header("User-Agent"));
    }
}
