package com.u51.android.u51usersdk.ui.mobile;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.ui.pwd.ForgetPwdActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import risk.check.OnlineRiskQuery;
import standin.server.StandInServer;

/** Changing the mobile after a risk check on ChangeMobileActivity, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class ChangeMobileActivityTest {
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
    public void verifiedTicketMovesTheAccountToTheNewMobile() throws InterruptedException {
        new SmsCodeRequest("13900000081", 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest("13900000081", codes.get("13900000081")).login().toBlocking().single();
        RiskResponseV2 risk = new OnlineRiskQuery(3).query().toBlocking().single();
        risk.getVerifyCodes().add(2);
        Intent step = new Intent().putExtra(RiskVerifyActivity.EXTRA_RISK_RESPONSE, risk).putExtra("key_business_type", 3);
        RiskVerifyActivity host = Robolectric.buildActivity(RiskVerifyActivity.class, step).setup().get();
        await(() -> host.findViewById(R.id.TextView_Risk_Mobile_Invalid) != null);
        assertEquals("手机号不可用", ((TextView) host.findViewById(R.id.TextView_Risk_Mobile_Invalid)).getText().toString());
        host.findViewById(R.id.TextView_Risk_Mobile_Invalid).performClick(); // the SMS step's "mobile invalid" link
        ChangeMobileActivity screen = Robolectric.buildActivity(ChangeMobileActivity.class, next(host)).setup().get();
        screen.mobileInput.setText("13900000082");
        screen.sendCodeButton.performClick();
        await(() -> codes.containsKey("13900000082"));
        screen.verifyCodeInput.setText(codes.get("13900000082"));
        screen.submitButton.performClick();
        Map<String, Object> users = (Map<String, Object>) server.state.get("users");
        await(() -> users.containsKey("13900000082"));
        assertFalse(users.containsKey("13900000081"));
        assertTrue(users.containsKey("13900000082"));
        await(screen::isFinishing); // the new mobile is valid: no "mobile invalid" dialog
        assertTrue(screen.isFinishing());
    }
}
