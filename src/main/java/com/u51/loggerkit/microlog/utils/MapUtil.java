/*
 * Helpers that turn JSON text or a string map into a map with Object values.
 */
package com.u51.loggerkit.microlog.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.Map;

public class MapUtil {
    /**
     * A JSON object as a map; null for empty or malformed text.
     */
    public static Map<String, Object> parseJsonToMap(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Gson reads every JSON number here as a Double, so 1 comes back as 1.0. Text that is
            // not a JSON object throws, and the catch gives null.
            return new Gson().fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }

    public static Map<String, Object> stringMapToObjectMap(Map<String, String> map) {
        if (map == null) {
            return null;
        }
        // Returns a new copy, so later changes to the argument do not show in the result.
        return new HashMap<String, Object>(map);
    }
}
