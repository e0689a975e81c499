/*
 * Holds ProjectEntry results keyed by string in one lazily created shared instance reached through
 * getInstance; callers then get, put or remove entries, with put and remove locked on the
 * instance.
 */
package app.cache;

import android.util.LruCache;

import offline.model.ProjectEntry;

public class ResultCache {

    public static volatile ResultCache instance;
    /**
     * With the default sizeOf each entry counts as one, so adding a 101st distinct key evicts the
     * least recently used entry.
     */
    public LruCache<String, ProjectEntry> cache = new LruCache<>(100);

    /**
     * 获取唯一实例
     */
    public static ResultCache getInstance() {
        // Double-checked lazy init on a volatile instance.
        if (instance == null) {
            synchronized (ResultCache.class) {
                if (instance == null) {
                    instance = new ResultCache();
                }
            }
        }
        return instance;
    }

    /**
     * 从缓存中获取
     */
    public ProjectEntry get(String key) {
        ProjectEntry value = null;
        if (cache != null) {
            value = cache.get(key);
        }

        return value;
    }

    public synchronized void remove(String key) {
        if (cache != null) {
            cache.remove(key);
        }
    }

    /**
     * 写入缓存
     */
    public synchronized void put(String id, ProjectEntry result) {
        if (cache != null) {
            cache.put(id, result);
        }
    }

}
