package account;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static com.u51.android.u51usersdk.UserCenterManagerTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.sms.SmsCodeRequest;
import forget.ForgetByMobileFragment;
import risk.check.RiskEnvQuery;
import retrofit.RetrofitError;
import standin.server.StandInServer;

/** The recovery's offline bind of a number that another account holds. */
@RunWith(RobolectricTestRunner.class)
public class BindAccountRequestTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static int errorCode(BindAccountRequest request) {
        try {
            request.submit().toBlocking().single();
            return 0;
        } catch (RetrofitError e) {
            return ((JsonObject) e.getBodyAs(JsonObject.class)).getAsJsonArray("errors").get(0).getAsJsonObject().get("code").getAsInt();
        }
    }

    @Test
    public void movingAnotherAccountsNumberAsksToRebindThenForAUsername() {
        Map<String, Map<String, Object>> users = state("users");
        smsLogin("13900000031");
        users.get("13900000031").put("username", "u31");
        smsLogin("13900000032");
        Map<String, Object> recovering = users.get("13900000032");
        String ticket = new RiskEnvQuery(ForgetByMobileFragment.SCENE_MOBILE).setAccount("13900000032").query().toBlocking().single().getTicket();
        new SmsCodeRequest("13900000031", 2).sendSmsCode2().toBlocking().single();
        Map<String, String> codes = state("sms.codes");
        String code = codes.get("13900000031");
        assertEquals(1139, errorCode(new BindAccountRequest("13900000031", code, ticket).setBindType(1).setReBind(0)));
        assertEquals(1140, errorCode(new BindAccountRequest("13900000031", code, ticket).setBindType(1).setReBind(1)));
        assertEquals(0, errorCode(new BindAccountRequest("13900000031", code, ticket).setBindType(1).setReBind(1)
                .setAccountName("u32").setAccountPassword("pw123456")));
        assertSame(recovering, users.get("13900000031"));
        assertEquals("u32", recovering.get("username"));
    }
}
