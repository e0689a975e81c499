package app.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;

import com.mobile.auth.gatewayauth.LoginAuthActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.UserCenterManagerTest;
import com.u51.android.u51usersdk.ui.login.phone.LoginPhoneActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import app.core.AppContext;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;
import user.sdk.UserSession;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginManagerTest {

    @BeforeClass
    public static void startServer() {
        H5Pages.allow();
    }

    @Test
    public void withSimDataAndConsentLoginOpensOneTap() throws Exception {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13800000041");
        H5Pages.call("u51AgreePrivacy", "{\"agree\":true}"); // the user agrees to the privacy terms on the page
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            AccountNavigator.openLogin(activity);
            assertEquals(LoginPhoneActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            FeatureFlags.setAuthOnly(false); // the consent's switch lives on in this process
        }
    }

    @Test
    public void oneTapPagesCheckboxStoresTheConsent() {
        TelephonyManager telephony = (TelephonyManager) AppContext.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13711003003");
        LoginPhoneActivity screen = Robolectric.buildActivity(LoginPhoneActivity.class).setup().get();
        LoginAuthActivity page = Robolectric.buildActivity(LoginAuthActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        ArrayList<View> box = new ArrayList<>();
        page.getWindow().getDecorView().findViewsWithText(box, "同意《认证服务条款》", View.FIND_VIEWS_WITH_TEXT);
        box.get(0).performClick();
        assertTrue(U51AndPermission.hasCustomPermissions(page, "u51.permission.PRIVATE_AGREEMENT"));
        box.get(0).performClick();
        assertFalse(U51AndPermission.hasCustomPermissions(page, "u51.permission.PRIVATE_AGREEMENT"));
    }

    @Test
    public void oneTapLoginPageLogsInTheSimsNumber() throws InterruptedException {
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
