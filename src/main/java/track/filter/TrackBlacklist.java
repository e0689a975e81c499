/*
 * Decides whether an event or page name is blacklisted, using string lists held in an object
 * cache. Each check hashes the name with Md5Util and compares it, ignoring case, with the cached
 * entries. init must run first to set the shared static context and cache. Until then, both checks
 * return false.
 */
package track.filter;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import app.security.Md5Util;

import cache.ObjectCache;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 可视化埋点缓存配置
 */

public class TrackBlacklist {
    public static String eventBlackListKey = "cacheKeyEventBlackList";
    public static String pageBlackListKey = "cacheKeyPageBlackList";
    public static Context appContext;
    public static volatile TrackBlacklist instance;
    public static ObjectCache cacheStore;
    public static String appId;
    public static String channel;

    /**
     * Double-checked lazy creation on a volatile field.
     */
    public static TrackBlacklist getInstance() {
        if (instance == null) {
            synchronized (TrackBlacklist.class) {
                if (instance == null) {
                    instance = new TrackBlacklist();
                }
            }
        }

        return instance;
    }

    /**
     * Sets static fields shared by every instance, including the singleton, so the order of init
     * and getInstance does not matter. Calling init again replaces the cache store.
     */
    public static void init(Application application, String appId, String channel) {
        TrackBlacklist.appContext = application.getApplicationContext();
        TrackBlacklist.cacheStore = new ObjectCache(appContext, "visual_track");
        TrackBlacklist.appId = appId;
        TrackBlacklist.channel = channel;
    }

    public boolean isEventBlacklisted(String event) {
        if (cacheStore == null) {
            return false;
        }

        if (TextUtils.isEmpty(event)) {
            return false;
        }

        // The anonymous TypeToken subclass keeps the List<String> generic type for the cache to
        // rebuild. The list is read again on every call, with no in-memory copy.
        List<String> list = cacheStore.get(eventBlackListKey, new TypeToken<List<String>>() {
        });

        if (list == null || list.isEmpty()) {
            return false;
        }

        // Entries are compared as hashes, so the raw name is hashed first. equalsIgnoreCase lets
        // hash text differing only in letter case still match.
        String md5Event = Md5Util.md5(event);
        for (String item : list) {
            if (md5Event.equalsIgnoreCase(item)) {
                return true;
            }
        }

        return false;
    }

    public boolean isPageBlacklisted(String page) {
        if (cacheStore == null) {
            return false;
        }

        if (TextUtils.isEmpty(page)) {
            return false;
        }

        List<String> list = cacheStore.get(pageBlackListKey, new TypeToken<List<String>>() {
        });

        if (list == null || list.isEmpty()) {
            return false;
        }

        // Same rule as for events, but read under pageBlackListKey.
        String md5Page = Md5Util.md5(page);
        for (String item : list) {
            if (md5Page.equalsIgnoreCase(item)) {
                return true;
            }
        }

        return false;
    }
}
