package com.u51.android.u51usersdk.ui.mobile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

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

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void verifiedTicketMovesTheAccountToTheNewMobile() throws InterruptedException {
        new SmsCodeRequest("13900000081", 1).sendSmsCode2().toBlocking().single();
        new SmsLoginRequest("13900000081", codes.get("13900000081")).login().toBlocking().single();
        String ticket = new OnlineRiskQuery(3).query().toBlocking().single().getTicket();
        ((Set<String>) server.state.get("tickets.verified")).add(ticket); // the risk steps passed

        Intent intent = new Intent().putExtra("ticket", ticket);
        ChangeMobileActivity screen = Robolectric.buildActivity(ChangeMobileActivity.class, intent).setup().get();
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
