package device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.telephony.SubscriptionManager;

import com.u51.android.jsbridgeweb.activity.EnNiuWebViewActivity;
import com.u51.android.jsbridgeweb.activity.H5Pages;
import com.u51.android.permission.U51AndPermission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;


import app.device.SimCountCache;

/** After consent a page's getAppList lists the user's apps (no system ones), and the SIM count is the active cards'. */
@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    private static PackageInfo app(String name, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        info.versionName = "8.0";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = name;
        info.applicationInfo.flags = flags;
        return info;
    }

    @Test
    public void appListAndSimCount() throws Exception {
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context.getPackageManager()).installPackage(app("com.tencent.mm", 0));
        shadowOf(context.getPackageManager()).installPackage(app("com.android.settings", ApplicationInfo.FLAG_SYSTEM));
        U51AndPermission.setCustomPermissions(context, "u51.permission.PRIVATE_AGREEMENT", true);
        EnNiuWebViewActivity page = H5Pages.open();
        String list = H5Pages.call(page, "getAppList", "{}");
        assertTrue(list, list.contains("com.tencent.mm") && list.contains("8.0"));
        assertFalse(list, list.contains("com.android.settings"));

        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).buildSubscriptionInfo());
        assertEquals(2, (int) SimCountCache.getSimCount(context));
        U51AndPermission.setCustomPermissions(context, "u51.permission.PRIVATE_AGREEMENT", false);
    }
}
