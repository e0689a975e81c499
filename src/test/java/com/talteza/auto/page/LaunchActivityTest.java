package com.talteza.auto.page;

import static com.u51.android.u51usersdk.UserCenterManagerTest.await;
import static com.u51.android.u51usersdk.UserCenterManagerTest.smsLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.talteza.auto.start.Start;
import com.u51.android.u51usersdk.R;

import java.util.Map;

import navigation.FlutterPageController;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.bind.QqBindHelper;
import login2.LoginRequest;
import login2.QqLoginRequest;
import model.AccessTokenBody;
import standin.server.StandInServer;
import user.sdk.UserSession;

/** The launcher and deep links open their Flutter page through FlutterBoost, then the launcher is gone. */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    private Activity shown;

    @BeforeClass
    public static void startServer() {
        StandInServer.start();
    }

    @After
    public void closePage() {
        // The open-page list is the app's one (static): later tests expect no Flutter page open.
        if (shown != null) {
            FlutterPageController.getInstance().onActivityDestroyed(shown);
        }
    }

    @Test
    public void theLauncherOpensTheHomePage() throws Exception {
        shown = Start.start(null);
        assertTrue(Start.screen(shown), Start.screen(shown).contains("Flutter page /home"));
    }

    @Test
    public void aDeepLinkOpensItsPath() throws Exception {
        shown = Start.start("vala://app/bill");
        assertEquals("/bill", ((FlutterBoostActivity) shown).getUrl());
    }

    @Test
    public void aSignedInUsersTokenIsCheckedAtLaunch() throws Exception {
        StandInServer server = StandInServer.start();
        int before = server.requests("/usercenter-gateway/api/v2/token/valid").size();

        UserSession.saveUserInfo(new app.user.UserInfo().setUserId("u1").setToken("t1"));
        shown = Start.start(null);
        for (int i = 0; i < 800 && server.requests("/usercenter-gateway/api/v2/token/valid").size() == before; i++) {
            Thread.sleep(25);
        }
        assertTrue(server.requests("/usercenter-gateway/api/v2/token/valid").size() > before);
        // The server knows no token t1: the user is told to log in again.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(shown.getString(R.string.u51_user_token_invalid), message.getText().toString());
        UserSession.clearUserInfo();
    }

    @Test
    public void anSmsLoginUserStaysLoggedInAtTheNextStart() throws Exception {
        smsLogin("13711002206");
        staysLoggedInAtTheNextStart();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aPasswordOrQqLoginUserStaysLoggedInAtTheNextStart() throws Exception {
        smsLogin("13711002291");
        ((Map<String, Map<String, Object>>) StandInServer.start().state.get("users")).get("13711002291").put("password", "pw229100");
        new QqBindHelper(new AccessTokenBody("qq-token-2291")).bindQq().toBlocking().single();
        UserSession.logout();
        new LoginRequest("13711002291", "pw229100").login2().toBlocking().single();
        staysLoggedInAtTheNextStart();
        FlutterPageController.getInstance().onActivityDestroyed(shown);
        new QqLoginRequest("qq-token-2291").login().toBlocking().single();
        staysLoggedInAtTheNextStart();
    }

    private void staysLoggedInAtTheNextStart() throws Exception {
        String token = UserSession.token();
        shown = Start.start(null);
        await(() -> UserSession.getUserInfo().getMobileBind() != null); // the launch's bind refresh
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(token, UserSession.token());
        UserSession.clearUserInfo();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aUrlsQueryBecomesThePagesArguments() {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), LaunchActivity.class)
                .putExtra("extra_url", "/bill?month=5&name=a%20b");
        LaunchActivity launcher = Robolectric.buildActivity(LaunchActivity.class, launch).setup().get();
        Intent page = Shadows.shadowOf(launcher).getNextStartedActivity();
        assertEquals("/bill", page.getStringExtra(FlutterBoostActivity.EXTRA_URL));
        Map<String, Object> args = (Map<String, Object>) page.getSerializableExtra(FlutterBoostActivity.EXTRA_ARGUMENTS);
        assertEquals("5", args.get("month"));
        assertEquals("a b", args.get("name"));
        assertTrue(launcher.isFinishing());
    }
}
