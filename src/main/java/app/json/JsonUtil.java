/*
 * Reads typed values from org.json objects or from JSON text. Instead of throwing, each reader
 * returns the caller's default when the input is null, the key is empty or missing, or the value
 * has the wrong type. The String overloads parse the text and then delegate to the JSONObject
 * overloads.
 */
package app.json;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * json 解析类
 */
public class JsonUtil {
    /**
     * When true, swallowed JSON exceptions are printed as stack traces.
     */
    public static boolean debug = true;

    public static String getString(JSONObject json, String key, String defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // org.json converts non-string values to text, so a number 5 comes back as "5"; a
            // missing key throws, and the default is returned.
            return json.getString(key);
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static String getString(String json, String key, String defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            // Text that is not a JSON object throws here, and the default is returned.
            return getString(new JSONObject(json), key, defaultValue);
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static List<String> getStringList(JSONObject json, String key, List<String> defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // Throws when the key is missing or the value is not an array.
            JSONArray array = json.getJSONArray(key);
            if (array != null) {
                List<String> values = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Elements are converted to strings as in getString; any exception returns the
                    // default, not a partial list.
                    values.add(array.getString(i));
                }
                return values;
            }
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static List<String> getStringList(String json, String key, List<String> defaultValue) {
        if (TextUtils.isEmpty(json)) {
            return defaultValue;
        }

        try {
            return getStringList(new JSONObject(json), key, defaultValue);
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static boolean getBoolean(JSONObject json, String key, Boolean defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // Also accepts the strings "true" and "false", ignoring case.
            return json.getBoolean(key);
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static Integer getInteger(JSONObject json, String key, Integer defaultValue) {
        if (json == null || TextUtils.isEmpty(key)) {
            return defaultValue;
        }

        try {
            // Numbers are truncated toward zero and numeric strings are parsed, so 3.9 and "3"
            // both give 3.
            return json.getInt(key);
        } catch (JSONException e) {
            if (debug) {
                e.printStackTrace();
            }
        }

        return defaultValue;
    }

    public static int getInt(JSONObject json, String key, int defaultValue) {
        // Boxes the default, delegates, and unboxes the result, which is never null here because
        // both possible returns are non-null.
        return getInteger(json, key, defaultValue);
    }
}
