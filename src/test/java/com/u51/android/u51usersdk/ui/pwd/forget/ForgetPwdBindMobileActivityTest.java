package com.u51.android.u51usersdk.ui.pwd.forget;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.confirm;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static com.u51.android.u51usersdk.ui.pwd.ForgetPwdActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.sms.SmsCodeRequest;
import forget.ForgetByMobileFragment;
import login2.LoginRequest;
import login2.SmsLoginRequest;
import risk.check.RiskEnvQuery;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** Binding a mobile during password recovery, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdBindMobileActivityTest {
    static StandInServer server;
    static Map<String, String> codes;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        server = StandInServer.start();
        codes = (Map<String, String>) server.state.get("sms.codes");
    }

    @Test
    @SuppressWarnings("unchecked")
    public void boundMobileGoesOnToTheNewPassword() throws InterruptedException {
        new SmsCodeRequest("13900000071", 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest("13900000071", codes.get("13900000071")).login().toBlocking().single();
        String ticket = new RiskEnvQuery(ForgetByMobileFragment.SCENE_MOBILE).setAccount("13900000071").query().toBlocking().single().getTicket();

        Intent intent = new Intent().putExtra("ticket", ticket).putExtra("mobile", "13900000071");
        ForgetPwdBindMobileActivity screen = Robolectric.buildActivity(ForgetPwdBindMobileActivity.class, intent).setup().get();
        submitWithCode(screen, "13900000072");
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(ForgetPwdLoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("13900000072", next[0].getStringExtra("mobile"));
        assertTrue(((Map<String, Object>) server.state.get("users")).containsKey("13900000072"));
    }

    /** Types mobile on the screen, sends it a code and submits the code the server issued. */
    @SuppressWarnings("unchecked")
    public static void submitWithCode(ForgetPwdBindMobileActivity screen, String mobile) throws InterruptedException {
        Map<String, String> codes = (Map<String, String>) StandInServer.start().state.get("sms.codes");
        screen.mobileInput.setText(mobile);
        codes.remove(mobile);
        screen.countButton.performClick();
        await(() -> codes.containsKey(mobile));
        screen.verifyCodeInput.setText(codes.get(mobile));
        screen.submitButton.performClick();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void numberOfAnotherAccountMovesHereOnceThisOneHasAUsername() throws InterruptedException {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) server.state.get("users");
        smsLogin("13711004003");
        smsLogin("13711004004");
        users.get("13711004003").put("username", "u4003");
        Map<String, Object> recovering = users.get("13711004004");
        String ticket = new RiskEnvQuery(ForgetByMobileFragment.SCENE_MOBILE).setAccount("13711004004").query().toBlocking().single().getTicket();

        Intent intent = new Intent().putExtra("ticket", ticket).putExtra("mobile", "13711004004");
        ForgetPwdBindMobileActivity screen = Robolectric.buildActivity(ForgetPwdBindMobileActivity.class, intent).setup().get();
        submitWithCode(screen, "13711004003");
        confirm(confirm(null)); // 1139: bind it here; then 1140: this account needs a username first
        Intent bind = next(screen);
        assertEquals(ForgetAccountNeedBindU51Activity.class.getName(), bind.getComponent().getClassName());

        ForgetAccountNeedBindU51Activity name = Robolectric.buildActivity(ForgetAccountNeedBindU51Activity.class, bind).setup().get();
        name.nameInput.setText("u4004");
        name.pwdInput.setText("pw400004");
        name.submitButton.performClick();
        assertEquals(ForgetPwdLoginActivity.class.getName(), next(name).getComponent().getClassName());
        assertSame(recovering, users.get("13711004003"));
        assertEquals("u4004", recovering.get("username"));
        users.get("u51:u4003").put("password", "pw400003"); // the former owner, now without a mobile, logs in by username
        new LoginRequest("u4003", "pw400003").login2().toBlocking().single();
        assertEquals("u4003", UserSession.getUser().getUserName());
    }
}
