package app.weex.util;

import android.text.TextUtils;

import weexutil.OfflineCache;

/**
 * Whether a page of the given project must come from the server: it has no bundle built into the
 * app. Without a project name the built-in bundle is tried first.
 */
public class UrlUtils {

    public static boolean shouldLoadOnline(String project) {
        return !TextUtils.isEmpty(project) && TextUtils.isEmpty(OfflineCache.getBuildInVersion(project));
    }
}
