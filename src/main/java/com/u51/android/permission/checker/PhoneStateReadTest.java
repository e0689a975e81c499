/*
 * Infers phone-state read access from whether telephony identifiers can be read. Devices without
 * telephony hardware or a phone radio pass.
 */
package com.u51.android.permission.checker;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.device.TelephonyInfo;

class PhoneStateReadTest implements PermissionTest {

    private Context mContext;

    public PhoneStateReadTest(Context context) {
        mContext = context;
    }

    @Override
    public boolean test() throws Throwable {

        // 判断手机是否具备通话功能
        PackageManager pm = mContext.getPackageManager();
        if (!pm.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }

        TelephonyManager manager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

        // A phone type of NONE means there is no radio to query, so the test passes.
        if (manager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
            return true;
        }

        // 证明缺少权限
        if (TextUtils.isEmpty(TelephonyInfo.getDeviceId(manager)) && TextUtils.isEmpty(TelephonyInfo.getSubscriberId(manager))) {
            // Both identifiers empty is read as missing access; one non-empty value is enough to
            // pass.
            return false;
        }
        return true;
    }
}
