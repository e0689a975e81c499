package com.u51.android.u51usersdk.ui.pwd;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static com.u51.android.u51usersdk.UserCenterManagerTest.state;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.UserCenterManager;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.Set;

import risk.check.OnlineRiskQuery;
import standin.server.StandInServer;

/** The new-password screens as their openers start them, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordScreensTest {
    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    static Map<String, Object> user(String mobile) {
        return UserCenterManagerTest.<Map<String, Map<String, Object>>>state("users").get(mobile);
    }

    /** Opens the screen opener started, types pwd and presses submit; the screen once it closed. */
    @SuppressWarnings("unchecked")
    static ModifyPwdActivity submitNext(Activity opener, String pwd) throws Exception {
        await(() -> shadowOf(opener).peekNextStartedActivity() != null);
        Intent intent = shadowOf(opener).getNextStartedActivity();
        Class<ModifyPwdActivity> type = (Class<ModifyPwdActivity>) Class.forName(intent.getComponent().getClassName());
        ModifyPwdActivity screen = Robolectric.buildActivity(type, intent).setup().get();
        screen.newPwdEdit.setText(pwd);
        screen.findViewById(R.id.Button_Modify_Pwd_Submit).performClick();
        await(screen::isFinishing);
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void setPasswordSetsTheFirstPassword() throws Exception {
        smsLogin("13711002201");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserCenterManager(activity).verifyRisk();
        assertEquals(SetPwdActivity.class, submitNext(activity, "set12345").getClass());
        assertEquals("set12345", user("13711002201").get("password"));
    }

    @Test
    public void modifyPasswordReplacesTheOwnPassword() throws Exception {
        smsLogin("13711002202");
        user("13711002202").put("password", "old12345");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new UserCenterManager(activity).verifyRisk();
        assertEquals(ModifyPwdActivity.class, submitNext(activity, "new12345").getClass());
        assertEquals("new12345", user("13711002202").get("password"));
    }

    @Test
    public void modifyPasswordWithAnUnverifiedTicketIsRefused() throws Exception {
        smsLogin("13711002205");
        user("13711002205").put("password", "old12345");
        UserCenterManagerTest.<Set<String>>state("risk.mobiles").add("13711002205");
        String ticket = new OnlineRiskQuery(4).query().toBlocking().single().getTicket(); // its SMS step not passed
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPwdActivity.class).putExtra("ticket", ticket);
        ModifyPwdActivity screen = Robolectric.buildActivity(ModifyPwdActivity.class, intent).setup().get();
        screen.newPwdEdit.setText("new12345");
        screen.findViewById(R.id.Button_Modify_Pwd_Submit).performClick();
        await(() -> "ticket invalid".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ticket invalid", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals("old12345", user("13711002205").get("password"));
    }

    @Test
    public void forgottenPasswordStepResetsIt() throws Exception {
        smsLogin("13711002203");
        user("13711002203").put("password", "old12345");
        RiskResponseV2 risk = new OnlineRiskQuery(4).query().toBlocking().single();
        risk.getVerifyCodes().add(1);
        Intent intent = new Intent().putExtra(RiskVerifyActivity.EXTRA_RISK_RESPONSE, risk);
        RiskVerifyActivity host = Robolectric.buildActivity(RiskVerifyActivity.class, intent).setup().get();
        await(() -> host.findViewById(R.id.TextView_Risk_Pwd_Forget) != null);
        assertEquals("忘记密码", ((TextView) host.findViewById(R.id.TextView_Risk_Pwd_Forget)).getText().toString());
        host.findViewById(R.id.TextView_Risk_Pwd_Forget).performClick();
        ModifyPwdActivity screen = submitNext(host, "reset123");
        assertEquals(ResetPwdActivity.class, screen.getClass());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("reset123", user("13711002203").get("password"));
    }
}
