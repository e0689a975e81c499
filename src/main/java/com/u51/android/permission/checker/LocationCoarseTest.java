/*
 * Probes network-based location. The test passes when the network provider is among the enabled
 * providers, and also when the device lacks the network location feature or has that provider
 * switched off.
 */
package com.u51.android.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;

import java.util.List;

class LocationCoarseTest implements PermissionTest {

    private Context mContext;

    public LocationCoarseTest(Context context) {
        mContext = context;
    }

    @Override
    public boolean test() throws Throwable {

        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        List<String> providers = manager.getProviders(true);
        if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }

        // 判断手机是否具备基站定位功能
        if (!mContext.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_NETWORK)) {
            return true;
        }

        // 判断是否开启基站定位功能
        if (!manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            return true;
        }

        // Reaching false needs the feature present and the provider reported enabled, yet missing
        // from getProviders(true).
        return false;
    }
}
