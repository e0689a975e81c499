package com.u51.android.u51usersdk.ui.pwd;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetAccountCheckRiskActivity;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetPwdBindMobileActivity;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetPwdBindMobileActivityTest;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetPwdInvalidActivity;
import com.u51.android.u51usersdk.ui.pwd.forget.ForgetPwdLoginActivity;
import com.u51.android.u51usersdk.ui.register.RegisterActivity;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** Forgot password: ForgetPwdActivity's two ways, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    public static Intent next(android.app.Activity activity) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    @SuppressWarnings("unchecked")
    public void byMobileSetsANewPasswordAndLogsIn() throws InterruptedException {
        new SmsCodeRequest("13900000042", 1).sendSmsCode2().toBlocking().single();
        String code = ((Map<String, String>) server.state.get("sms.codes")).get("13900000042");
        new SmsLoginRequest("13900000042", code).login().toBlocking().single();
        UserSession.logout();

        ForgetPwdActivity host = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        View form = host.getSupportFragmentManager().findFragmentByTag("ForgetPwdByMobileFragment").requireView();
        ((EditText) form.findViewById(R.id.EditText_Mobile)).setText("13900000042");
        form.findViewById(R.id.Button_Submit).performClick();
        Intent intent = next(host);
        assertEquals(ForgetPwdLoginActivity.class.getName(), intent.getComponent().getClassName());

        ForgetPwdLoginActivity reset = Robolectric.buildActivity(ForgetPwdLoginActivity.class, intent).setup().get();
        reset.newPwdEdit.setText("abc12345");
        reset.findViewById(R.id.Button_Modify_Pwd_Submit).performClick();
        await(reset::isFinishing);
        assertEquals("13900000042", UserSession.getUser().getMobile());
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) server.state.get("users");
        assertEquals("abc12345", String.valueOf(users.get("13900000042").get("password")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void olderFormResetsByMobileCodeAndLogsIn() throws InterruptedException {
        Map<String, String> codes = (Map<String, String>) server.state.get("sms.codes");
        smsLogin("13711004002");
        UserSession.logout();
        codes.remove("13711004002");

        ForgetLoginPwdActivity page = Robolectric.buildActivity(ForgetLoginPwdActivity.class).setup().get();
        page.mobileEdit.setText("13711004002");
        page.sendCodeButton.performClick();
        await(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())); // the send's answer, before the submit's
        String code = codes.get("13711004002");
        page.passwordEdit.setText("abc40002");
        page.verifyCodeEdit.setText((code.charAt(0) == '1' ? "2" : "1") + code.substring(1)); // a wrong code
        page.submitButton.performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(((Map<String, Map<String, Object>>) server.state.get("users")).get("13711004002").get("password"));
        page.verifyCodeEdit.setText(code);
        page.submitButton.performClick();
        await(page::isFinishing);
        assertEquals("13711004002", UserSession.getUser().getMobile());
        assertEquals("abc40002", String.valueOf(((Map<String, Map<String, Object>>) server.state.get("users")).get("13711004002").get("password")));
    }

    /** Types userId on the by-user-id form; what the risk check it opens starts next. */
    static Intent byUserId(String userId) throws InterruptedException {
        ForgetPwdActivity host = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        host.getSupportFragmentManager().findFragmentByTag("ForgetPwdByMobileFragment").requireView()
                .findViewById(R.id.TextView_Go_User_Id).performClick();
        ShadowLooper.idleMainLooper();
        View form = host.getSupportFragmentManager().findFragmentByTag("ForgetPwdByUserIdFragment").requireView();
        ((EditText) form.findViewById(R.id.EditText_Input_Name)).setText(userId);
        form.findViewById(R.id.Button_Submit).performClick();
        Intent check = next(host);
        assertEquals(userId, check.getStringExtra("userId"));
        return next(Robolectric.buildActivity(ForgetAccountCheckRiskActivity.class, check).setup().get());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void byUserIdWithAMobileSetsANewPasswordAndLogsIn() throws InterruptedException {
        smsLogin("13711002204");
        UserSession.logout();
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) server.state.get("users");
        users.get("13711002204").put("username", "usersdk2name");

        Intent intent = byUserId("usersdk2name");
        assertEquals(ForgetPwdLoginActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPwdLoginActivity reset = Robolectric.buildActivity(ForgetPwdLoginActivity.class, intent).setup().get();
        reset.newPwdEdit.setText("abc54321");
        reset.findViewById(R.id.Button_Modify_Pwd_Submit).performClick();
        await(reset::isFinishing);
        assertEquals("13711002204", UserSession.getUser().getMobile());
        assertEquals("abc54321", String.valueOf(users.get("13711002204").get("password")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void byUserIdWithoutAMobileBindsOneAndSetsANewPassword() throws InterruptedException {
        Map<String, Map<String, Object>> users = (Map<String, Map<String, Object>>) server.state.get("users");
        Map<String, Object> account = new ConcurrentHashMap<>(Map.of("userId", "u-2207", "username", "u51user2207",
                "password", "old22070", "binds", new ConcurrentHashMap<String, Object>()));
        users.put("u51:u51user2207", account); // an account whose mobile went to another one

        Intent bind = byUserId("u51user2207");
        assertEquals(ForgetPwdBindMobileActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("u51user2207", bind.getStringExtra("userId"));
        ForgetPwdBindMobileActivity screen = Robolectric.buildActivity(ForgetPwdBindMobileActivity.class, bind).setup().get();
        ForgetPwdBindMobileActivityTest.submitWithCode(screen, "13711002207");
        Intent verify = next(screen); // the ticket's risk steps, none for this account
        RiskVerifyActivity steps = Robolectric.buildActivity(RiskVerifyActivity.class, verify).setup().get();
        shadowOf(screen).receiveResult(verify, shadowOf(steps).getResultCode(), shadowOf(steps).getResultIntent());
        Intent intent = next(screen);
        assertEquals(ForgetPwdLoginActivity.class.getName(), intent.getComponent().getClassName());
        ForgetPwdLoginActivity reset = Robolectric.buildActivity(ForgetPwdLoginActivity.class, intent).setup().get();
        reset.newPwdEdit.setText("abc22070");
        reset.findViewById(R.id.Button_Modify_Pwd_Submit).performClick();
        await(reset::isFinishing);
        assertSame(account, users.get("13711002207"));
        assertEquals("abc22070", account.get("password"));
        assertEquals("13711002207", UserSession.getUser().getMobile());
    }

    @Test
    public void deadEndOffersToRegisterOrCallTheHotline() {
        ForgetPwdInvalidActivity page = Robolectric.buildActivity(ForgetPwdInvalidActivity.class).setup().get();
        assertEquals("联系客服", ((TextView) page.findViewById(R.id.TextView_Service_Mobile)).getText().toString());
        page.findViewById(R.id.TextView_Service_Mobile).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Intent.ACTION_DIAL, shadowOf(page).getNextStartedActivity().getAction());
        page.findViewById(R.id.Button_Submit).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
