package login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.model.bean.risk.RiskHttpException;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Set;

import app.account.bind.QqBindHelper;
import app.sms.SmsCodeRequest;
import app.sms.TicketSmsRequest;
import model.AccessTokenBody;
import risk.check.MobileCheck;
import standin.server.StandInServer;
import transform.LoginTransformer;
import user.sdk.UserSession;

/** The login jobs against the stand-in server, through the requests the screens call. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    static final String BIND_INFO = "/usercenter-gateway/api/v2/user/bind/info";
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @SuppressWarnings("unchecked")
    static <T> T state(String key) {
        return (T) server.state.get(key);
    }

    static String smsLogin(String mobile) {
        new SmsCodeRequest(mobile, 1).sendSmsCode2().toBlocking().single();
        String code = LoginTest.<Map<String, String>>state("sms.codes").get(mobile);
        new SmsLoginRequest(mobile, code).login().toBlocking().single();
        return code;
    }

    @Test
    public void smsCodeLoginStartsSession() {
        smsLogin("13800000001");
        assertEquals("13800000001", UserSession.getUser().getMobile());
        assertTrue(LoginTest.<Map<String, String>>state("tokens").containsKey(UserSession.token()));
    }

    @Test
    public void passwordLoginStartsSessionAndHistory() {
        smsLogin("13800000002");
        LoginTest.<Map<String, Map<String, Object>>>state("users").get("13800000002").put("password", "pw123456");
        UserSession.logout();
        new LoginRequest("13800000002", "pw123456").login2().toBlocking().single();
        assertEquals("13800000002", UserSession.getUser().getMobile());
        assertEquals("13800000002", UserSession.getSavedCredentials().getAccount());
    }

    @Test
    public void logoutClearsSession() throws InterruptedException {
        int refreshes = server.requests(BIND_INFO).size();
        smsLogin("13800000003");
        String token = UserSession.token();
        // The login's bind-info refresh (on io) saves back the user it read: it is answered before the logout.
        UserCenterManagerTest.await(() -> server.requests(BIND_INFO).stream().skip(refreshes).anyMatch(c -> c.status != 0));
        final boolean[] done = new boolean[1];
        // The answer comes on the main thread (SchedulerTransformer), so the looper runs until it is in.
        new LogoutRequest().logout2().subscribe(r -> done[0] = true);
        for (int i = 0; i < 400 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertNull(UserSession.getUser());
        assertTrue(!LoginTest.<Map<String, String>>state("tokens").containsKey(token));
    }

    @Test
    public void oneTapTokenLogsIn() {
        String token = Base64.encodeToString("carrier:13800000004:n".getBytes(), Base64.NO_WRAP);
        new PhoneLoginRequest(token).login().toBlocking().single();
        assertEquals("13800000004", UserSession.getUser().getMobile());
    }

    @Test
    public void riskCheckLetsLoginRetryWithTicket() {
        smsLogin("13800000005");
        LoginTest.<Set<String>>state("risk.mobiles").add("13800000005");
        new SmsCodeRequest("13800000005", 1).sendSmsCode2().toBlocking().single();
        String code = LoginTest.<Map<String, String>>state("sms.codes").get("13800000005");
        String ticket = null;
        try {
            new SmsLoginRequest("13800000005", code).login().compose(new LoginTransformer<>()).toBlocking().single();
        } catch (RuntimeException e) {
            ticket = ((RiskHttpException) e.getCause()).getRiskResponse().getTicket();
        }
        new TicketSmsRequest(ticket).sendSmsByTicket().toBlocking().single();
        String riskCode = LoginTest.<Map<String, String>>state("sms.codes").get("13800000005");
        new MobileCheck(ticket, riskCode).check().toBlocking().single();
        new SmsCodeRequest("13800000005", 1).sendSmsCode2().toBlocking().single();
        code = LoginTest.<Map<String, String>>state("sms.codes").get("13800000005");
        new SmsLoginRequest("13800000005", code).loginWithCode(ticket).toBlocking().single();
        assertEquals("13800000005", UserSession.getUser().getMobile());
    }

    @Test
    public void qqBindIsKeptOnTheUser() {
        smsLogin("13800000006");
        new QqBindHelper(new AccessTokenBody("qq-token-6")).bindQq().toBlocking().single();
        assertTrue(UserSession.getQqBindChange() || LoginTest.<Map<String, Map<String, Object>>>state("users")
                .get("13800000006").get("binds").toString().contains("qq:qq-token-6"));
    }
}
