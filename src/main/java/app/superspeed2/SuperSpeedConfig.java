/*
 * Looks the key up in the in-memory StringCache first and, when that is null or empty, in the
 * "u51_superspeed" preferences with "" as the default.
 */
package app.superspeed2;

import android.content.Context;
import android.text.TextUtils;

import utils.SharedPrefsUtils;
import utils.StringCache;

public class SuperSpeedConfig {

    public static String getConfigValue(Context context, String key) {

        String value = StringCache.getInstance().get(key);
        if (TextUtils.isEmpty(value)) {
            value = SharedPrefsUtils.getString2(context, "u51_superspeed", key, "");
        }
        return value;
    }
}
