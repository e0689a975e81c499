/*
 * Builds the JSON strings that plugins return to the page. Every builder first puts code, msg and
 * a time stamp of the current local time. It then optionally adds one extra field or a map of
 * fields and returns the object's text even if a put failed part way. The formatter keeps internal
 * state while formatting, so currentTime locks it to keep concurrent callers from corrupting each
 * other's output.
 */
package app.bridge2;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("SimpleDateFormat")
public class JsResponses {

    /**
     * The pattern gives year-month-day and hours:minutes:seconds on a 24-hour clock, in the
     * device's default time zone.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static String buildResponse(int code, String msg) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("msg", msg);
            result.put("time", currentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @SuppressWarnings("Convert2streamapi")
    public static String buildResponseWithMap(int code, String msg, HashMap<String, Object> values) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            // Entries are put after code, msg and time, so a map key named code, msg or time
            // replaces that value.
            for (Map.Entry<String, Object> entry : values.entrySet()) {
                jsonObj.put(entry.getKey(), entry.getValue());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();

    }

    /**
     * @param msg   msg
     * @param key   result key
     * @param value JSONArray Object
     * @return JSONObject 字符串
     */
    public static String buildResponseWithArray(int code, String msg, String key, JSONArray value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            // An empty key adds nothing. A non-empty key with a null array is still written, as an
            // empty string, so the key is present either way.
            if (!TextUtils.isEmpty(key) && value != null) {
                jsonObj.put(key, value);
            } else if (!TextUtils.isEmpty(key)) {
                jsonObj.put(key, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public static String buildResponseWithJson(int code, String msg, String key, String json) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            JSONObject jsonResult = null;
            try {
                // Example: with key data, the text {"a":1} is nested as an object, giving
                // data:{"a":1}. Text that fails to parse, such as abc, is stored as the string
                // data:"abc".
                jsonResult = new JSONObject(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // An empty key discards the payload entirely, whether it parsed or not.
            if (!TextUtils.isEmpty(key)) {
                if (jsonResult != null)
                    jsonObj.put(key, jsonResult);
                else
                    jsonObj.put(key, json);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /**
     * @param msg   msg
     * @param key   result key
     * @param value JSONObject
     * @return JSONObject  String
     */
    public static String buildResponseWithObject(int code, String msg, String key, JSONObject value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            // The same rule as the array builder: an empty key adds nothing, and a null object
            // with a key becomes an empty string.
            if (!TextUtils.isEmpty(key) && value != null) {
                jsonObj.put(key, value);
            } else if (!TextUtils.isEmpty(key)) {
                jsonObj.put(key, "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public static String buildResponseWithValue(int code, String msg, String key, String value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            // In org.json a null value removes the key rather than storing it, and a null key
            // makes put throw, which leaves the field out.
            jsonObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    /** Like the String one, with the value as a JSON boolean. */
    public static String buildResponseWithValue(int code, String msg, String key, boolean value) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("code", code);
            jsonObj.put("msg", msg);
            jsonObj.put("time", currentTime());
            jsonObj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj.toString();
    }

    public static String currentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // The lock is the shared formatter itself, so every caller of currentTime waits on the
        // same monitor.
        synchronized (dateFormat) {
            return dateFormat.format(calendar.getTime());
        }
    }
}
