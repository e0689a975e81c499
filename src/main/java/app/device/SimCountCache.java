/*
 * Keeps a process-wide SIM count in a static field and reads the device serial number. getSimCount
 * refreshes the count from DeviceInfo only while the feature switch is on.
 */
package app.device;

import android.content.Context;

import config.FeatureSwitch;
import device.info.DeviceInfo;

public class SimCountCache {

    public static Integer simCount = 0;
    public static String simInfo = "";

    public static String getSimInfo() {
        return "";
    }

    /** The device serial number (Build.getSerial, which needs READ_PHONE_STATE); null if unreadable. */
    public static String getSerial() {
        try {
            return android.os.Build.VERSION.SDK_INT >= 26 ? android.os.Build.getSerial() : android.os.Build.SERIAL;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * When the switch is off, the last stored value is returned unchanged, so callers see 0 until
     * a refresh has run once.
     */
    public static Integer getSimCount(Context context) {
        if (FeatureSwitch.isEnabled("get_sim_count_by_collection_util")) {
            simCount = DeviceInfo.getSimCount(context);
        }

        return simCount;
    }
}
