package com.u51.android.jsbridgeweb.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/** JSON helpers of the database commands. */
public class HybridJSONUtils {

    /** The key's string, or fallback when it is missing or null. */
    public static String optString(JSONObject json, String key, String fallback) {
        if (json == null || !json.has(key) || json.isNull(key)) {
            return fallback;
        }
        return json.optString(key, fallback);
    }

    /** A JSON object text as a Map; nested objects become Maps and arrays Lists. */
    public static Map<String, Object> toMap(String json) throws org.json.JSONException {
        return toMap(new JSONObject(json));
    }

    static Map<String, Object> toMap(JSONObject object) throws org.json.JSONException {
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toValue(object.get(key)));
        }
        return map;
    }

    static Object toValue(Object value) throws org.json.JSONException {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toValue(((JSONArray) value).get(i)));
            }
            return list;
        }
        return value == JSONObject.NULL ? null : value;
    }
}
