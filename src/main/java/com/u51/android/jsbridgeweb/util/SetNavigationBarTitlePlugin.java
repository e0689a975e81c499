package com.u51.android.jsbridgeweb.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The titles pages set on their title bar, by page url (the JS method setNavigationBarTitle is
 * app.hybrid.plugins.SetNavigationBarTitlePlugin); a closed page's title is released.
 */
public class SetNavigationBarTitlePlugin {

    public static final Map<String, String> titles = new ConcurrentHashMap<>();

    public static void keep(String url, String title) {
        if (url != null && title != null) {
            titles.put(url, title);
        }
    }

    public static void release(String url) {
        if (url != null) {
            titles.remove(url);
        }
    }
}
