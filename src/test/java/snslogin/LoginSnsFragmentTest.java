package snslogin;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.u51.android.u51usersdk.R;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.model.bean.login.v2.LoginFormV2;
import com.u51.android.u51usersdk.ui.login.LoginNeedBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.LoginNewSnsBindMobileActivity;
import com.u51.android.u51usersdk.ui.login.vala.LoginActivityVala;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;
import java.util.function.Supplier;

import app.account.bind.QqBindHelper;
import app.account.bind.SinaBindHelper;
import app.account.bind.WeChatBindHelper;
import app.config2.SdkInitializer;
import app.event.EventCenter;
import app.event.LoginParams;
import app.event.Token;
import app.share.SocialLogin;
import app.share.WeChatApp;
import model.AccessTokenBody;
import model.VerifyCodeBody;
import rx.Observable;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** QQ, Weibo and WeChat login from the SNS row of LoginActivityVala, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginSnsFragmentTest {
    static StandInServer server;

    @BeforeClass
    public static void startServer() {
        server = StandInServer.start();
    }

    @Test
    public void qqTokenOfABoundUserLogsIn() throws InterruptedException {
        boundUser("13711000021", () -> new QqBindHelper(new AccessTokenBody("qq-token-21")).bindQq());
        LoginActivityVala activity = tapSnsRow(R.id.LinearLayout_Login_QQ);
        // What QQ's login page answers through the share SDK.
        EventCenter.getInstance().notifyToken(new Token("qq-token-21"));
        await(() -> activity.isFinishing());
        assertEquals("13711000021", UserSession.getUser().getMobile());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void unboundQqTokenLogsInOnTheBindMobileScreenWithTheMobilesCode() throws InterruptedException {
        LoginActivityVala activity = tapSnsRow(R.id.LinearLayout_Login_QQ);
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

    /** mobile's user (logged in by SMS), bound with bind, then logged out. */
    static void boundUser(String mobile, Supplier<Observable<?>> bind) {
        UserCenterManagerTest.smsLogin(mobile);
        bind.get().toBlocking().single();
        UserSession.logout();
    }

    static LoginActivityVala tapSnsRow(int row) {
        LoginActivityVala activity = Robolectric.buildActivity(LoginActivityVala.class).setup().get();
        ((CheckBox) activity.findViewById(R.id.cb_check)).setChecked(true);
        ViewGroup item = activity.getSupportFragmentManager().findFragmentByTag("LoginSnsFragment").requireView().findViewById(row);
        assertNotNull(((ImageView) item.getChildAt(0)).getDrawable()); // the row item shows its art and its word
        assertTrue(((TextView) item.getChildAt(1)).length() > 0);
        item.performClick();
        return activity;
    }

    /** What Weibo's SSO answers through the share SDK's WeiboLoginProxyActivity: the token in phone. */
    static void weiboAnswers(String token) {
        LoginParams params = new LoginParams(token);
        params.setPhone(token);
        EventCenter.getInstance().notifyLoginInfo(params);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weiboTokenOfABoundUserLogsIn() throws InterruptedException {
        boundUser("13711005001", () -> new SinaBindHelper(new AccessTokenBody("weibo-token-5001")).bindSina2());
        // Weibo issued the token to this app.
        ((Map<String, String>) server.state.get("weibo.tokens")).put("weibo-token-5001", SdkInitializer.getConfig().getWeiboAppKey());
        LoginActivityVala activity = tapSnsRow(R.id.LinearLayout_Login_Sina);
        weiboAnswers("weibo-token-5001");
        await(activity::isFinishing);
        assertEquals("13711005001", UserSession.getUser().getMobile());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void weiboTokenIssuedToAnotherAppIsRefused() throws InterruptedException {
        boundUser("13711005002", () -> new SinaBindHelper(new AccessTokenBody("weibo-token-5002")).bindSina2());
        ((Map<String, String>) server.state.get("weibo.tokens")).put("weibo-token-5002", "another-app-key");
        LoginActivityVala activity = tapSnsRow(R.id.LinearLayout_Login_Sina);
        weiboAnswers("weibo-token-5002");
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the login's progress ends
        assertFalse(activity.isFinishing());
        assertEquals("", UserSession.getUserToken());
    }

    @Test
    public void weChatCodeOfABoundUserLogsIn() throws Exception {
        boundUser("13711005003", () -> new WeChatBindHelper(new VerifyCodeBody("wx-code-5003")).bindWeChat2());
        WeChatApp.install();
        SocialLogin.wxLoginTime = 0;
        LoginActivityVala activity = tapSnsRow(R.id.LinearLayout_Login_Wx);
        // WeChat gets the SDK's auth request and answers its code to the app's WXEntryActivity.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.transaction = new SendAuth.Req(WeChatApp.lastStarted().getExtras()).transaction;
        resp.code = "wx-code-5003";
        WeChatApp.reply(resp);
        await(activity::isFinishing);
        assertEquals("13711005003", UserSession.getUser().getMobile());
    }
}
