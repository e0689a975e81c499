/*
 * Small helpers that open a private SharedPreferences file by name and read or write a single key.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsUtils {
    public static SharedPreferences getPrefs(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean2(Context context, String fileName, String key, boolean defaultValue) {
        // Each call looks the file up by name again; Android caches the instance for each name, so
        // repeated calls are cheap.
        SharedPreferences prefs = getPrefs(context, fileName);
        return prefs.getBoolean(key, defaultValue);
    }

    public static String getString2(Context context, String fileName, String key, String defaultValue) {
        SharedPreferences prefs = getPrefs(context, fileName);
        return prefs.getString(key, defaultValue);
    }

    public static void putBoolean2(Context context, String fileName, String key, boolean defaultValue) {
        // The last parameter is the value that gets stored; apply writes to disk asynchronously.
        getPrefs(context, fileName).edit().putBoolean(key, defaultValue).apply();
    }
}
