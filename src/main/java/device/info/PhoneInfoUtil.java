/*
 * Reads telephony values as strings, choosing the value by an integer code. Values that need
 * READ_PHONE_STATE return null when that permission is missing. getInfoByType returns null for a
 * null context or a missing TelephonyManager. It returns "" when any exception is thrown or the
 * code is not handled. getDeviceIdSlot calls getDeviceId(int) by reflection with slot 1 and is
 * also reached through code 5.
 */
package device.info;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import com.u51.android.permission.U51AndPermission;

import app.device.TelephonyInfo;

import java.lang.reflect.Method;
import java.util.List;

public class PhoneInfoUtil {
    /**
     * 获取设备识别码(双卡中只能取得第二卡槽的识别码)
     */
    @SuppressLint("NewApi")
    public static String getDeviceIdSlot(Context context) {
        // Returns null both without permission and when any exception is thrown, such as a missing
        // method or a denied call; the exception is only printed.
        try {
            if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                Class<?> telephonyManager1 = mTelephonyManager.getClass();
                // Looked up by reflection on the runtime class, so a device lacking
                // getDeviceId(int) throws NoSuchMethodException, which is caught below.
                Method getTelephonyInfoBuilder = telephonyManager1.getMethod("getDeviceId", int.class);
                return (String) getTelephonyInfoBuilder.invoke(mTelephonyManager, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String getInfoByType(Context context, int getTypeParam) {//输入参数类型

        if (context != null) {
            try {
                // Starting from "" means an unhandled code such as 3 returns an empty string,
                // while a missing permission returns null.
                String ret = "";
                TelephonyManager mTelephonyManager = (TelephonyManager) context.getSystemService(
                        Context.TELEPHONY_SERVICE);
                if (mTelephonyManager == null) {
                    return null;
                }
                switch (getTypeParam) {

                    case 1: //运营商代码
                        ret = mTelephonyManager.getNetworkOperator();
                        break;
                    case 2: //网络类型
                        // The numeric network type from TelephonyManager is turned into a name by
                        // NetworkTypeUtil.
                        ret = NetworkTypeUtil.getNetworkTypeName(mTelephonyManager.getNetworkType());
                        break;
                    case 4: //设备识别码
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                            ret = TelephonyInfo.getDeviceId(mTelephonyManager);
                        } else {
                            ret = null;
                        }
                        break;
                    case 5: //第二卡槽设备识别码
                        ret = getDeviceIdSlot(context);
                        break;

                    case 8: //用户识别码
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                            ret = TelephonyInfo.getSubscriberId(mTelephonyManager);
                        } else {
                            ret = null;
                        }
                        break;
                    case 16: //SIM卡序列号
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                            ret = TelephonyInfo.getSimSerialNumber(mTelephonyManager);
                        } else {
                            ret = null;
                        }
                        break;
                    // Formats the cell as networkId_baseStationId_systemId on CDMA, for example
                    // 12_3456_7, or as lac_cid otherwise, for example 4101_20931. A null or
                    // differently typed location throws inside the try and yields "".
                    case 64: //基站位置
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                            if (mTelephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA) {
                                CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) TelephonyInfo.getCellLocation(
                                        mTelephonyManager);
                                //基站id
                                int baseStationId = cdmaCellLocation.getBaseStationId();
                                //网络id
                                int networkId = cdmaCellLocation.getNetworkId();
                                //系统id
                                int systemId = cdmaCellLocation.getSystemId();
                                ret = networkId + "_" + baseStationId + "_" + systemId;
                            } else {
                                GsmCellLocation gsm = (GsmCellLocation) TelephonyInfo.getCellLocation(mTelephonyManager);
                                int cid1 = gsm.getCid();
                                int lac1 = gsm.getLac();
                                ret = lac1 + "_" + cid1;
                            }
                        } else {
                            ret = null;
                        }
                        break;
                    case 128: //本机号码
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                            ret = TelephonyInfo.getLine1Number(mTelephonyManager);
                        } else {
                            ret = null;
                        }
                        break;
                    // Unlike most identifier codes here, the operator name is read without a
                    // permission check.
                    case 32: //运营商名称
                        ret = TelephonyInfo.getNetworkOperatorName(mTelephonyManager);
                        break;
                    case 17: //第二张卡号码
                        // SubscriptionManager needs API level 22 or higher. Below that level, or
                        // without permission, the result is null.
                        if (U51AndPermission.hasPermissions(context, Manifest.permission.READ_PHONE_STATE) &&
                                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                            SubscriptionManager from = SubscriptionManager.from(context.getApplicationContext());
                            List<SubscriptionInfo> activeSubscriptionInfoList = from.getActiveSubscriptionInfoList();
                            // Uses the second entry of the active subscription list, index 1; with
                            // fewer than two active subscriptions the result is null.
                            if (activeSubscriptionInfoList != null && activeSubscriptionInfoList.size() >= 2) {
                                SubscriptionInfo infoForSimSlotIndex = activeSubscriptionInfoList.get(1);
                                ret = infoForSimSlotIndex.getNumber();
                            } else {
                                ret = null;
                            }
                        } else {
                            ret = null;
                        }
                        break;
                    default:
                        break;
                }
                return ret;
            } catch (Exception e) {
                return "";
            }
        } else {
            return null;
        }
    }
}
