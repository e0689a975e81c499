package com.u51.android.u51usersdk.ui.login.vala;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.share2.ShareHandler;
import standin.server.StandInServer;
import user.sdk.AccountNavigator;
import user.sdk.UserSession;

/** The SMS form of LoginActivityVala, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginSmsFragmentTest {
    static Map<String, String> codes;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        codes = (Map<String, String>) StandInServer.start().state.get("sms.codes");
    }

    static View form(LoginActivityVala activity) {
        return activity.getSupportFragmentManager().findFragmentByTag("LoginSmsFragment").requireView();
    }

    @Test
    public void smsCodeLogsInOnceThePrivacyBoxIsTicked() throws InterruptedException {
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        AccountNavigator.openLoginPage(opener); // the new login (on by default) with the app's one-key login
        Intent open = shadowOf(opener).getNextStartedActivity();
        assertEquals(LoginActivityVala.class.getName(), open.getComponent().getClassName());
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class, open).setup().get();
        View form = form(activity);
        ((CheckBox) form.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000041");
        form.findViewById(R.id.tv_send_sms_code).performClick();
        await(() -> codes.containsKey("13900000041"));
        ((EditText) form.findViewById(R.id.et_sms_code)).setText(codes.get("13900000041"));
        assertEquals("登录", ((TextView) form.findViewById(R.id.tv_login)).getText().toString());
        form.findViewById(R.id.tv_login).performClick();
        await(activity::isFinishing);
        assertEquals("13900000041", UserSession.getUser().getMobile());
    }

    @Test
    public void wrongCodeShowsTheServersMessageOnTheLogin() throws InterruptedException {
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
        View form = form(activity);
        ((CheckBox) form.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13900000042");
        form.findViewById(R.id.tv_send_sms_code).performClick();
        await(() -> codes.containsKey("13900000042"));
        ((EditText) form.findViewById(R.id.et_sms_code)).setText(codes.get("13900000042") + "9");
        form.findViewById(R.id.tv_login).performClick();
        await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void untickedPrivacyBoxAsksFirstAndAgreeingSendsTheCode() throws InterruptedException {
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
        View form = form(activity);
        ((EditText) form.findViewById(R.id.et_phone)).setText("13711008042");
        form.findViewById(R.id.tv_send_sms_code).performClick();
        ShadowLooper.idleMainLooper();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        // The app's countdown shows once the server's answer is back, so no answer is left in flight.
        View countdown = form.findViewById(R.id.cb_count_down);
        await(() -> countdown.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        assertTrue(codes.containsKey("13711008042"));
    }

    @Test
    public void agreementLinksOpenThroughTheHostsHandler() {
        ShareHandler before = AccountNavigator.getAccountListener();
        List<String> opened = new ArrayList<>();
        AccountNavigator.setAccountListener((activity, url, title) -> opened.add(url));
        try {
            LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
            TextView agreement = form(activity).findViewById(R.id.tv_agreement);
            ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
            links[0].onClick(agreement);
            links[1].onClick(agreement);
            assertEquals(List.of(activity.getString(R.string.u51_user_register_rp_risk_agreement_h5),
                    activity.getString(R.string.u51_user_register_rp_agreement_h5)), opened);
        } finally {
            AccountNavigator.setAccountListener(before);
        }
    }
}
