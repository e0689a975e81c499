package login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.ViewGroup;

import com.u51.android.eventbus.EventBus;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.ui.login.LoginActivity;
import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.model.FlagHolder;
import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import user.sdk.UserSession;

/** Password login on its tab of LoginActivityNew and LoginActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Test
    @SuppressWarnings("unchecked")
    public void passwordLogsInAndClosesTheLogin() throws InterruptedException {
        SmsLoginFragmentTest.startServer();
        new SmsCodeRequest("13711000003", 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest("13711000003", SmsLoginFragmentTest.codes.get("13711000003")).login().toBlocking().single();
        ((Map<String, Map<String, Object>>) SmsLoginFragmentTest.server.state.get("users")).get("13711000003").put("password", "pw123456");
        UserSession.logout();

        LoginActivityNew activity = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        activity.resumeRisk();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new FlagHolder(true)); // what the agreement dialog's "agree" posts
        LoginFragment tab = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        tab.userNameEdit.setText("13711000003");
        tab.passwordEdit.setText("pw123456");
        tab.requireView().findViewById(R.id.Button_Login).performClick();
        UserCenterManagerTest.await(activity::isFinishing);
        assertEquals("13711000003", UserSession.getUser().getMobile());
    }

    @Test
    public void wrongPasswordShowsTheServersMessageOnTheLogin() throws InterruptedException {
        SmsLoginFragmentTest.startServer();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((ViewGroup) activity.findViewById(R.id.LinearLayout_Tab_Login)).getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();
        LoginFragment tab = (LoginFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginFragment");
        tab.userNameEdit.setText("13711000004");
        tab.passwordEdit.setText("wrong-pw");
        tab.requireView().findViewById(R.id.Button_Login).performClick();
        UserCenterManagerTest.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
