/*
 * Probes GPS location. The test passes when either the GPS or the passive provider is among the
 * enabled providers, and also when the device has no GPS feature or GPS is switched off.
 */
package com.u51.android.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

class LocationFineTest implements PermissionTest {

    private Context mContext;

    public LocationFineTest(Context context) {
        mContext = context;
    }

    @Override
    public boolean test() throws Throwable {

        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        boolean gpsProvider = providers.contains(LocationManager.GPS_PROVIDER);
        boolean passiveProvider = providers.contains(LocationManager.PASSIVE_PROVIDER);
        if (gpsProvider || passiveProvider) {
            return true;
        }

        // 判断手机是否具备 GPS 定位功能
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)) {
            return true;
        }

        // 判断是否开启 GPS 定位功能
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            return true;
        }

        // False only when GPS hardware exists and is enabled, but neither GPS nor passive appears
        // in the enabled-provider list.
        return false;
    }
}
