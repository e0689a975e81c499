package login.ui;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.u51.android.eventbus.EventBus;
import com.u51.android.u51usersdk.model.bean.risk.RiskResult;
import com.u51.android.u51usersdk.model.bean.risk.v2.RiskResponseV2;
import com.u51.android.u51usersdk.ui.login.opt.LoginActivityNew;
import com.u51.android.u51usersdk.ui.risk.RiskVerifyActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.Set;

import app.model.FlagHolder;
import app.sms.TicketSmsRequest;
import risk.check.MobileCheck;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** SMS-code login on its tab of LoginActivityNew, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SmsLoginFragmentTest {
    static StandInServer server;
    static Map<String, String> codes;

    @BeforeClass
    @SuppressWarnings("unchecked")
    public static void startServer() {
        server = StandInServer.start();
        codes = (Map<String, String>) server.state.get("sms.codes");
    }

    /** The SMS tab with the terms agreed and the code for the mobile sent and typed in. */
    static SmsLoginFragment smsTabWithCode(String mobile) throws InterruptedException {
        LoginActivityNew activity = Robolectric.buildActivity(LoginActivityNew.class).setup().get();
        activity.pauseRisk();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().post(new FlagHolder(true)); // what the agreement's tick posts
        SmsLoginFragment tab = (SmsLoginFragment) activity.getSupportFragmentManager().findFragmentByTag("SmsLoginFragment");
        tab.phoneEditText.setText(mobile);
        tab.sendSmsButton.performClick();
        await(() -> codes.containsKey(mobile));
        tab.smsEditText.setText(codes.get(mobile));
        return tab;
    }

    @Test
    public void smsCodeLogsInAndClosesTheLogin() throws InterruptedException {
        SmsLoginFragment tab = smsTabWithCode("13711000001");
        tab.loginButton.performClick();
        await(() -> tab.requireActivity().isFinishing());
        assertEquals("13711000001", UserSession.getUser().getMobile());
        assertTrue(tab.requireActivity().isFinishing());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void riskCheckOpensVerificationAndItsTicketRepeatsTheLogin() throws InterruptedException {
        ((Set<String>) server.state.get("risk.mobiles")).add("13711000002");
        SmsLoginFragment tab = smsTabWithCode("13711000002");
        tab.loginButton.performClick();
        ShadowActivity host = shadowOf(tab.requireActivity());
        await(() -> host.peekNextStartedActivityForResult() != null);
        Intent verify = host.getNextStartedActivityForResult().intent;
        String ticket = ((RiskResponseV2) verify.getSerializableExtra(RiskVerifyActivity.EXTRA_RISK_RESPONSE)).getTicket();
        // What the risk page's mobile step does: a code by ticket, then /risk/check/mobile.
        new TicketSmsRequest(ticket).sendSmsByTicket().toBlocking().single();
        new MobileCheck(ticket, codes.get("13711000002")).check().toBlocking().single();
        host.receiveResult(verify, Activity.RESULT_OK,
                new Intent().putExtra(RiskVerifyActivity.EXTRA_RISK_RESULT, new RiskResult().setTicket(ticket)));
        await(() -> tab.requireActivity().isFinishing());
        assertEquals("13711000002", UserSession.getUser().getMobile());
    }
}
