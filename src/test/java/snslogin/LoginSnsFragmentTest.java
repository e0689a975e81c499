package snslogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.model.bean.login.v2.LoginFormV2;
import com.u51.android.u51usersdk.ui.login.LoginNeedBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.LoginNewSnsBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.account.bind.QqBindHelper;
import app.event.EventCenter;
import app.event.Token;
import app.sms.SmsCodeRequest;
import login2.SmsLoginRequest;
import model.AccessTokenBody;
import standin.server.StandInServer;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;

/** QQ login from the SNS row of LoginActivityVala, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginSnsFragmentTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void qqTokenOfABoundUserLogsIn() throws InterruptedException {
        new SmsCodeRequest("13711000021", 1).sendSmsCode2().toBlocking().single();
        String code = ((Map<String, String>) server.state.get("sms.codes")).get("13711000021");
        new SmsLoginRequest("13711000021", code).login().toBlocking().single();
        new QqBindHelper(new AccessTokenBody("qq-token-21")).bindQq().toBlocking().single();
        UserSession.logout();

        FeatureFlags.snsEnabled = true; // the host app's switch for the SNS row
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
        FeatureFlags.snsEnabled = false;
        ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
        LoginSnsFragment row = (LoginSnsFragment) activity.getSupportFragmentManager().findFragmentByTag("LoginSnsFragment");
        row.requireView().findViewById(R.id.LinearLayout_Login_QQ).performClick();
        // What QQ's login page answers through the share SDK.
        EventCenter.getInstance().notifyToken(new Token("qq-token-21"));
        await(() -> activity.isFinishing());
        assertEquals("13711000021", UserSession.getUser().getMobile());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unboundQqTokenLogsInOnTheBindMobileScreenWithTheMobilesCode() throws InterruptedException {
        FeatureFlags.snsEnabled = true;
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
        FeatureFlags.snsEnabled = false;
        ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
        activity.getSupportFragmentManager().findFragmentByTag("LoginSnsFragment").requireView()
                .findViewById(R.id.LinearLayout_Login_QQ).performClick();
        EventCenter.getInstance().notifyToken(new Token("qq-token-7302"));
        await(() -> shadowOf(activity).peekNextStartedActivity() != null); // on 400/1135
        LoginNewSnsBindMobileActivity bind = Robolectric.buildActivity(LoginNewSnsBindMobileActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        bind.mobileEditText.setText("13711007302");
        bind.sendSmsButton.performClick();
        Map<String, String> codes = (Map<String, String>) server.state.get("sms.codes");
        await(() -> codes.containsKey("13711007302"));
        bind.verifyEditText.setText(codes.get("13711007302"));
        bind.submitButton.performClick();
        await(bind::isFinishing);
        assertEquals("13711007302", UserSession.getUser().getMobile());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void riskAskingForAMobileLogsInOnTheNeedBindMobileScreen() throws InterruptedException {
        // What LoginSnsFragment hands on when the verified risk result asks for a bound mobile.
        Intent intent = new Intent().putExtra("ticket", "risk-ticket-4005")
                .putExtra("login_form", new LoginFormV2().setQQAccessToken("qq-token-4005"));
        LoginNeedBindMobileActivity bind = Robolectric.buildActivity(LoginNeedBindMobileActivity.class, intent).setup().get();
        bind.mobileInput.setText("13711004005");
        bind.sendCodeButton.performClick();
        Map<String, String> codes = (Map<String, String>) server.state.get("sms.codes");
        await(() -> codes.containsKey("13711004005"));
        bind.verifyCodeInput.setText(codes.get("13711004005"));
        bind.submitButton.performClick();
        await(bind::isFinishing);
        assertEquals("13711004005", UserSession.getUser().getMobile());
    }
}
