/*
 * Wraps one shared Gson instance and turns serialization and parsing failures into null results
 * instead of exceptions.
 */
package app.json;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * GSON解析
 */
@Deprecated
public class GsonUtil {
    public static volatile Gson gson;

    /**
     * Double-checked lazy creation; the volatile field makes the fully built instance visible to
     * other threads.
     */
    public static Gson getGson() {
        if (gson == null) {
            synchronized (GsonUtil.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    public static <T> String toJson2(T data) {
        if (data == null) {
            // Null input gives an empty string, while a serialization failure gives null.
            return "";
        }
        String json = null;
        try {
            json = getGson().toJson(data);
        } catch (Exception e) {
            // 序列化失败时返回 null
        }
        return json;
    }

    /**
     * Takes a TypeToken for generic targets such as List<String>. Null or empty JSON, malformed
     * JSON and a null token all give null; the last case comes through the exception from
     * cls.getType() being caught.
     */
    public static <T> T fromJson2(String json, TypeToken<T> cls) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T data;
        try {
            data = getGson().fromJson(json, cls.getType());
        } catch (Exception e) {
            data = null;
        }
        return data;
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        // Null or empty JSON and a null class return null without parsing.
        if (TextUtils.isEmpty(json) || cls == null) {
            return null;
        }
        T data;
        try {
            data = getGson().fromJson(json, cls);
        } catch (Exception e) {
            data = null;
        }
        return data;
    }
}
