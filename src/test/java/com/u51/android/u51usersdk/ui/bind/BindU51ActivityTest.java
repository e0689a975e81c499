package com.u51.android.u51usersdk.ui.bind;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import standin.server.StandInServer;

/** Binding a 51 account on BindU51Activity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BindU51ActivityTest {
    static Map<String, String> codes;
    static Map<String, Map<String, Object>> users;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        StandInServer server = StandInServer.start();
        codes = (Map<String, String>) server.state.get("sms.codes");
        users = (Map<String, Map<String, Object>>) server.state.get("users");
    }

    static void smsLogin(String mobile) {
        new SmsCodeRequest(mobile, 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest(mobile, codes.get(mobile)).login().toBlocking().single();
    }

    static BindU51Activity submit(String name, String password) {
        BindU51Activity screen = Robolectric.buildActivity(BindU51Activity.class).setup().get();
        screen.nameInput.setText(name);
        screen.pwdInput.setText(password);
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void bindsTheAccountWhoseNameAndPasswordAreGiven() throws InterruptedException {
        smsLogin("13900000061");
        users.get("13900000061").put("password", "abc12345");
        smsLogin("13900000062");
        BindU51Activity screen = submit("13900000061", "abc12345");
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertNotNull(((Map<String, Object>) users.get("13900000062").get("binds")).get("u51"));
    }

    @Test
    public void aWrongPasswordKeepsTheScreenWithTheServersMessage() throws InterruptedException {
        smsLogin("13900000063");
        users.get("13900000063").put("password", "abc12345");
        smsLogin("13900000064");
        BindU51Activity screen = submit("13900000063", "wrong999");
        await(() -> "51账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("51账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
