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

    /**
     * Refreshes the cached count only while the switch is on; when off, it returns the last cached
     * value, 0 if never read.
     */
    public static Integer getSimCount(Context context) {
        if (FeatureSwitch.isEnabled("get_sim_count_by_collection_util")) {
            simCount = DeviceInfo.getSimCount(context);
        }

        return simCount;
    }
}
