/*
 * Lazily builds one shared LruCache of at most 100 entries, using double-checked locking on a
 * volatile field, and reads strings from it by key.
 */
package utils;

import android.util.LruCache;

public class StringCache {
    public static volatile StringCache instance;

    public static StringCache getInstance() {
        if (instance == null) {
            synchronized (StringCache.class) {
                if (instance == null) {
                    instance = new StringCache();
                }
            }
        }
        return instance;
    }

    public LruCache<String, String> cache;

    public StringCache() {
        cache = new LruCache<>(100);
    }

    public String get(String key) {
        if (cache != null) {
            // A missing key returns null here, not the empty string.
            return cache.get(key);
        }
        return "";
    }
}
