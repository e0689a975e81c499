package flow;

import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static com.u51.android.u51usersdk.UserCenterManagerTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.Set;

import app.sms.SmsCodeRequest;
import app.sms.TicketSmsRequest;
import model.ModifyMobileVerifyBody;
import model.ResetPasswordBody;
import retrofit.RetrofitError;
import risk.check.MobileCheck;
import risk.check.OnlineRiskQuery;
import standin.server.StandInServer;

/** Binding and changing the account's mobile against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MobileFlowTest {

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static String code(String mobile) {
        new SmsCodeRequest(mobile, 3).sendSmsCode2().toBlocking().single();
        Map<String, String> codes = state("sms.codes");
        return codes.get(mobile);
    }

    static Map<String, Map<String, Object>> users() {
        return state("users");
    }

    @Test
    public void bindMobileMovesTheAccountToTheNumberWithItsPassword() {
        smsLogin("13900000021");
        Map<String, Object> user = users().get("13900000021");
        ResetPasswordBody body = new ResetPasswordBody();
        body.setMobile("13900000022");
        body.setVerifyCode(code("13900000022"));
        body.setNewPassword("pw123456");
        new BindMobileFlow(body, null).bindMobile().toBlocking().single();
        assertSame(user, users().get("13900000022"));
        assertEquals("pw123456", user.get("password"));
    }

    @Test
    public void changeMobileNeedsAVerifiedTicket() {
        smsLogin("13900000023");
        Set<String> risky = state("risk.mobiles");
        risky.add("13900000023"); // its ticket then asks for the SMS step
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        ModifyMobileVerifyBody body = new ModifyMobileVerifyBody();
        body.setMobile("13900000024");
        body.setVerifyCode(code("13900000024"));
        body.setTicket(risk.getTicket());
        try {
            new ChangeMobileFlow(body).changeMobile().toBlocking().single();
            fail();
        } catch (RetrofitError e) {
            assertEquals(400, e.getResponse().getStatus());
        }
        new TicketSmsRequest(risk.getTicket()).sendSmsByTicket().toBlocking().single();
        Map<String, String> codes = state("sms.codes");
        new MobileCheck(risk.getTicket(), codes.get("13900000023")).check().toBlocking().single();
        new ChangeMobileFlow(body).changeMobile().toBlocking().single();
        assertEquals("13900000024", users().get("13900000024").get("mobile"));
    }
}
