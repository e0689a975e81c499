/*
 * Sets privacy consent, a ready SIM with a line number and the one-key and auth-only flags.
 * Opening login from an activity must then start LoginPhoneActivity, read as the next started
 * activity from the shadow activity.
 */
package app.phonelogin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.u51.android.permission.U51AndPermission;
import com.u51.android.u51usersdk.ui.login.phone.LoginPhoneActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.AppContext;
import app.userinfo.CommonParams;
import user.sdk.AccountNavigator;
import user.sdk.FeatureFlags;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginManagerTest {

    @Test
    public void authOnlyLoginWithSimAndDataOpensOneTap() {
        Context context = AppContext.getContext();
        U51AndPermission.setCustomPermissions(CommonParams.getApplication(), "u51.permission.PRIVATE_AGREEMENT", true);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(telephony).setLine1Number("13800000041");
        // FeatureFlags are static, so both are set back to false in finally even if the assertion
        // fails.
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
}
