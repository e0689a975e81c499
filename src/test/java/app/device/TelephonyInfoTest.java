/*
 * Checks that DeviceInfoUtils.getCarrier returns the real carrier name only while the custom
 * privacy-agreement permission is granted. Otherwise it returns the value TelephonyInfo last
 * cached.
 */
package app.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.telephony.TelephonyManager;

import com.u51.android.permission.U51AndPermission;

import device.info.DeviceInfoUtils;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

/** Gated reads: the real value only after the privacy consent, otherwise the last one read. */
@RunWith(RobolectricTestRunner.class)
public class TelephonyInfoTest {

    @Test
    public void readsAfterConsentElseKeepsLastValue() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager tm = shadowOf(app.getSystemService(TelephonyManager.class));
        tm.setNetworkOperatorName("运营商甲");
        // Clears the cached field, so the first read before consent has nothing stored and returns
        // the empty string.
        TelephonyInfo.networkOperatorName = "";
        assertEquals("", DeviceInfoUtils.getCarrier(app));
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", true);
        assertEquals("运营商甲", DeviceInfoUtils.getCarrier(app));
        // Once consent is withdrawn, the new carrier name must not be read, and the earlier value
        // stays.
        U51AndPermission.setCustomPermissions(app, "u51.permission.PRIVATE_AGREEMENT", false);
        tm.setNetworkOperatorName("运营商乙");
        assertEquals("运营商甲", DeviceInfoUtils.getCarrier(app));
    }
}
