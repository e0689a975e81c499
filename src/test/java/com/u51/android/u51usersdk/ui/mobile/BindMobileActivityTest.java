package com.u51.android.u51usersdk.ui.mobile;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;

import app.helpers.LoginPrefs;
import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import standin.server.StandInServer;

/** Binding a mobile on BindMobileActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class BindMobileActivityTest {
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

    static BindMobileActivity submit(String mobile) throws InterruptedException {
        BindMobileActivity screen = Robolectric.buildActivity(BindMobileActivity.class).setup().get();
        screen.mobileInput.setText(mobile);
        codes.remove(mobile);
        screen.sendCodeButton.performClick();
        await(() -> codes.containsKey(mobile));
        screen.verifyCodeInput.setText(codes.get(mobile));
        screen.passwordInput.setText("abc12345");
        screen.submitButton.performClick();
        return screen;
    }

    @Test
    public void bindsTheNewMobileAndSetsThePasswordTheAccountLacked() throws InterruptedException {
        smsLogin("13900000051");
        BindMobileActivity screen = submit("13900000052");
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("abc12345", String.valueOf(users.get("13900000052").get("password")));
    }

    @Test
    public void mobileOfAnotherAccountOffersToUnbindItThere() throws InterruptedException {
        smsLogin("13900000053");
        smsLogin("13900000054");
        submit("13900000053");
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("13900000053", LoginPrefs.getMobileChangeTo());
    }
}
