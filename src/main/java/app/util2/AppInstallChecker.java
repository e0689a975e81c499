/*
 * Reports whether an app package is installed and enabled, looking it up through the
 * PackageManager of the app from Utils.getApp(). The QQ check passes if either of two client
 * package names qualifies.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import app.device.PackageInfos;

public class AppInstallChecker {
    public static boolean isPackageEnabled(String packageName) {
        // Null or empty names return false without a lookup.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        PackageManager packageManager = com.u51.android.coreutil.util.Utils.getApp().getPackageManager();

        try {
            ApplicationInfo info = PackageInfos.getApplicationInfo(packageManager, packageName, 0);
            return info.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isQqInstalled(Context context) {
        return isPackageEnabled("com.tencent.mobileqq")
                ||  isPackageEnabled("com.tencent.qqlite");
    }
}
