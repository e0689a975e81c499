package app.token;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.u51.android.u51usersdk.model.bean.login.TokenState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.sms.SmsCodeRequest;
import app.user.UserInfo;
import login2.SmsLoginRequest;
import standin.server.StandInServer;
import user.sdk.UserSession;

@RunWith(RobolectricTestRunner.class)
public class TokenStateCheckerTest {

    @Test
    public void tokenPastHalfItsLifeIsRefreshed() throws InterruptedException {
        StandInServer server = StandInServer.start();
        new SmsCodeRequest("13800000051", 1).sendSmsCode2().toBlocking().single();
        @SuppressWarnings("unchecked")
        String code = ((Map<String, String>) server.state.get("sms.codes")).get("13800000051");
        new SmsLoginRequest("13800000051", code).login().toBlocking().single();
        UserInfo user = UserSession.getUser();
        String oldToken = user.getToken();
        user.setExpiredTime(3600);
        user.setRefreshTokenTime(System.currentTimeMillis() - 2000 * 1000);
        UserSession.saveUserInfo(user);

        assertEquals(TokenState.REFRESH, new TokenStateChecker().checkState().toBlocking().single());
        for (int i = 0; i < 400 && oldToken.equals(UserSession.token()); i++) {
            Thread.sleep(50);
        }
        assertNotEquals(oldToken, UserSession.token());
        // The old token's ack follows; its answer is let in before the test ends.
        for (int i = 0; i < 400 && server.log.stream().noneMatch(c -> c.path.endsWith("/token/refresh-ack")); i++) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(TokenState.ACCESS, new TokenStateChecker().checkState().toBlocking().single());
    }
}
