package app.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.ui.login.phone.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.core.AppContext;
import app.userinfo.CommonParams;
import standin.server.StandInServer;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginManagerTest {

    @Test
    public void authOnlyLoginWithSimAndDataOpensOneTap() {
        Context context = AppContext.getContext();
        U51AndPermission.setCustomPermissions(CommonParams.getApplication(), "u51.permission.PRIVATE_AGREEMENT", true);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13800000041");
        FeatureFlags.setOneKeyLoginEnabled(true);
        FeatureFlags.setAuthOnly(true);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AccountNavigator.openLogin(activity);
            assertEquals(LoginPhoneActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            FeatureFlags.setOneKeyLoginEnabled(false);
            FeatureFlags.setAuthOnly(false);
        }
    }

    @Test
    public void oneTapLoginPageLogsInTheSimsNumber() throws InterruptedException {
        StandInServer.start();
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13711003002");
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        Intent auth = shadowOf(screen).getNextStartedActivity(); // getLoginToken2 opens the carrier's page
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, auth).setup().get();
        ArrayList<View> login = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(login, "本机号码一键登录", View.FIND_VIEWS_WITH_TEXT);
        login.get(0).performClick(); // answers 600000 with a token for the SIM's number
        UserCenterManagerTest.await(screen::isFinishing);
        assertEquals("13711003002", UserSession.getUser().getMobile());
    }
}
