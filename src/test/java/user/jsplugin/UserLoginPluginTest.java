package user.jsplugin;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageInfo;

import com.u51.android.eventbus.EventBus;
import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.event.EventCenter;
import app.event.Token;
import app.model.LoginCancelEvent;
import user.sdk.UserSession;

/** u51UserLogin opens the login screen at once; a cancelled login reaches the page as U51LoginEvent; u51UserLogout logs out. */
@RunWith(RobolectricTestRunner.class)
public class UserLoginPluginTest {

    @BeforeClass
    public static void server() {
        H5Pages.allow();
    }

    @Test
    public void loginOpensTheLoginScreenAndCancelNotifiesThePage() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "u51UserLogin", "{}").contains("\\\"code\\\":0"));
        assertEquals(LoginActivityVala.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        EventBus.getDefault().post(new LoginCancelEvent());
        ShadowLooper.idleMainLooper();
        String script = shadowOf(H5Pages.view(page)).getLastEvaluatedJavascript();
        assertTrue(script, script.contains("beeNotify(\"U51LoginEvent\"") && script.contains("cancel"));
    }

    @Test
    public void logoutEndsTheSessionOnTheServerAndShowsThePagesMessage() throws Exception {
        smsLogin("13711003001");
        String token = UserSession.token();
        EnNiuWebViewActivity page = H5Pages.open();
        assertTrue(H5Pages.call(page, "u51UserLogout", "{\"logoutMessage\":\"bye 3001\"}").contains("\\\"code\\\":0"));
        await(() -> "bye 3001".equals(ShadowToast.getTextOfLatestToast())); // AccountNavigator.logoutWithTip's tip
        assertEquals("bye 3001", ShadowToast.getTextOfLatestToast());
        assertNull(UserSession.getUser());
        String uid = H5Pages.call(page, "u51GetUserId", "{}");
        assertTrue(uid, uid.contains("\\\"uid\\\":\\\"\\\""));
        assertFalse(UserCenterManagerTest.<Map<String, String>>state("tokens").containsKey(token));
    }

    @Test
    public void verifyQqAnswersThePageWithQqsToken() throws Exception {
        EnNiuWebViewActivity page = H5Pages.open();
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(page.getPackageManager()).installPackage(qq);
        H5Pages.call(page, "u51VerifyQQ", "{\"ticket\":\"t-4008\"}"); // UserCenterManager(Verify).bindMobile: QQ's authorisation
        EventCenter.getInstance().notifyToken(new Token("qq-token-4008")); // what QQ answers
        String script = H5Pages.answer(page);
        assertTrue(script, script.contains("qq-token-4008"));
    }
}
