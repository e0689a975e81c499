package app.deviceinfo;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The preferences of the device fingerprint: its id (dgf), the md5 of the last uploaded device
 * info, the upload time and period, and the last known values of cached fields.
 */
public class DeviceInfoPrefs {

    public static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("device_fingerprint", Context.MODE_PRIVATE);
    }
}
