/*
 * Lists the device's installed apps that are not system packages and counts its active SIM cards.
 * getInstalledAppList walks the package list from the gated PackageInfos wrapper and turns each
 * kept package into an AppInfo. getSimCount asks the subscription service.
 */
package device.info;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.SubscriptionManager;

import java.util.ArrayList;
import java.util.List;

import app.device.PackageInfos;
import app.info.AppInfo;

/**
 * Installed apps and SIM cards of the device.
 */
public class DeviceInfo {

    /** The installed apps that are not part of the system, with their versions and times. */
    public static List<AppInfo> getInstalledAppList(Activity activity) {
        List<AppInfo> apps = new ArrayList<>();
        PackageManager pm = activity.getPackageManager();
        List<PackageInfo> packages = PackageInfos.getInstalledPackages(pm, 0);
        // A null package list is walked as an empty one, so the method then returns an empty list.
        for (PackageInfo pi : packages == null ? new ArrayList<PackageInfo>() : packages) {
            // A package with no applicationInfo can't be tested for FLAG_SYSTEM, so it is kept.
            if (pi.applicationInfo != null && (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            AppInfo app = new AppInfo();
            // Without applicationInfo there is no label to load, so the package name is used as
            // the app name.
            app.applicationName = pi.applicationInfo == null ? pi.packageName : String.valueOf(pi.applicationInfo.loadLabel(pm));
            app.packageName = pi.packageName;
            app.version = pi.versionName;
            // Both times are epoch milliseconds, stored as decimal strings.
            app.installTime = String.valueOf(pi.firstInstallTime);
            app.updateTime = String.valueOf(pi.lastUpdateTime);
            apps.add(app);
        }
        return apps;
    }

    /** The number of active SIM cards; 0 without READ_PHONE_STATE. */
    public static int getSimCount(Context context) {
        try {
            SubscriptionManager sm = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            // A missing subscription service also gives 0.
            return sm == null ? 0 : sm.getActiveSubscriptionInfoCount();
        } catch (SecurityException e) {
            return 0;
        }
    }
}
