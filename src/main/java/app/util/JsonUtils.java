/*
 * Reads values from a JSONObject without throwing, substituting a sentinel int or an empty string
 * when a key is missing or unreadable.
 */
package app.util;

import android.text.TextUtils;

import org.json.JSONObject;

public class JsonUtils {

    // Returns -999999999 when the key is missing or cannot be read as an int.
    public static int getIntOrDefault(JSONObject json, String key) {
        try {
            // A null json also lands in the catch, so it yields the sentinel as well.
            if (json.has(key)) {
                return json.getInt(key);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return -999999999;
    }

    public static String getStringOrEmpty(JSONObject json, String key) {
        // A null json or empty key returns "" without any lookup.
        if (json != null && !TextUtils.isEmpty(key)) {
            try {
                if (json.has(key)) {
                    return json.getString(key);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return "";
        } else {
            return "";
        }
    }
}
