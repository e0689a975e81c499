/*
 * Persists objects as Gson JSON strings, one per key, in a private SharedPreferences file; get
 * parses them back to the TypeToken's full generic type and yields null for an absent key.
 */
package cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

/**
 * Objects kept as JSON in the shared preferences file of the given name.
 */
public class ObjectCache {
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    public ObjectCache(Context context, String name) {
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public <T> T get(String key, TypeToken<T> type) {
        String json = prefs.getString(key, null);
        return json == null ? null : gson.<T>fromJson(json, type.getType());
    }

    public void put(String key, Object value) {
        // apply writes to disk in the background, yet a get right after it already sees the new
        // value.
        prefs.edit().putString(key, gson.toJson(value)).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
