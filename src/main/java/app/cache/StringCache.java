/*
 * Shared string-to-string LRU cache of up to 200 entries, created on the first getInstance call
 * and then read with get and written with put.
 */
package app.cache;

import android.util.LruCache;

public class StringCache {

    public static volatile StringCache instance;
    public LruCache<String, String> cache = new LruCache<>(200);
    
    /**
     * 获取唯一实例
     */
    public static StringCache getInstance() {
        if (instance == null) {
            synchronized (StringCache.class) {
                // The second check under the class lock stops two threads that both saw null from
                // each creating an instance.
                if (instance == null) {
                    instance = new StringCache();
                }
            }
        }
        return instance;
    }


    public String get(String key) {
        if (cache != null) {
            return cache.get(key);
        }

        return "";
    }

    /**
     * 写入缓存
     */
    public synchronized void put(String id, String result) {
        if (cache != null) {
            cache.put(id, result);
        }

    }


}
